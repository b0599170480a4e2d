/*
 * Puts episode files on disk through EpisodeListTest.onDisk and checks the downloads screen. It
 * shows one row per title folder. Opening a title lists its files across quality subfolders.
 * Deleting a title after the dialog's confirmation removes that title's whole folder and leaves
 * others in place. A final, freshly built screen reads the disk again to show the deletion stuck.
 */
package com.nortadex.screen.download;

import static com.nortadex.TestHosts.waitFor;
import static com.nortadex.screen.video.list.EpisodeListTest.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.screen.video.list.ListVideoActivity;
import com.nortadex.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Reads the text of view id from each laid-out child in child order. Only rows currently
     * attached to the list are seen.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void downloadedTitlesOpenTheirFilesAndAreDeletedAfterConfirmation() throws Exception {
        // Two quality folders of one title make a single row, so these three files give two rows.
        onDisk("Стальной ветер/HD", "1 серия");
        onDisk("Стальной ветер/normal", "2 серия");
        File kept = onDisk("Стальной ветер 2/normal", "5 серия");
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertTrue(activity.getMenu().getMenu().findItem(2).isChecked());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Row order is not assumed; the title's index is looked up and reused for both the open
        // and the delete.
        int steel = texts(list, R.id.tv_item_name).indexOf("Стальной ветер");
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list, R.id.tv_item_name).contains("Стальной ветер 2"));

        list.getChildAt(steel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ListVideoActivity episodes = Robolectric.buildActivity(ListVideoActivity.class, next).setup().get();
        RecyclerView files = (RecyclerView) episodes.findViewById(R.id.rvList);
        // The episode list fills asynchronously, so this waits until both files have rows.
        waitFor(() -> files.getChildCount() == 2);
        // Both the HD and the normal file are listed, with "2 серия" first.
        assertEquals("[2 серия, 1 серия]", texts(files, R.id.tvSerieNumber).toString());

        list.getChildAt(steel).findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete click only opens the dialog, so the file must still exist until the positive
        // button is pressed.
        assertTrue(new File(FileUtils.getPath(), "Стальной ветер/HD/1 серия.mp4").exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("[Стальной ветер 2]", texts(list, R.id.tv_item_name).toString());
        // The whole title folder is gone, both quality subfolders included.
        assertFalse(new File(FileUtils.getPath(), "Стальной ветер").exists());
        assertTrue(kept.exists());

        // A new screen scans the disk again and finds only one title.
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount());
    }
}
