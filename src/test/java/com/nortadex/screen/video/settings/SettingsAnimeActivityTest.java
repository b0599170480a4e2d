/*
 * Drives the per-title settings screen for title id 7 under Robolectric. It toggles the HD and
 * auto-next switches and reads them back from UserConfig. It then edits one time marker through
 * the grid's dialogs: checks on the input fields, a range error that must clear, and the text the
 * cell shows. Settings reach storage only when the activity pauses, so every check of saved values
 * comes after controller.pause. The test ends by deleting the marker and checking that none is
 * kept.
 */
package com.nortadex.screen.video.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.data.UserConfig;
import com.nortadex.models.TimeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAnimeActivityTest {

    /**
     * Runs the tasks already queued on the main looper without moving its clock, so dialogs and UI
     * changes posted by a click take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, lets the posted work run, and returns the newest dialog Robolectric has
     * seen; the cast fails if that dialog is not an AlertDialog.
     */
    private static AlertDialog click(View view) {
        view.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText field(AlertDialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    /**
     * Fills start minutes, start seconds, end minutes and end seconds in that order, so at least
     * four values are needed. For example "01","30","03","10" is 01:30 to 03:10.
     */
    private static void fill(AlertDialog dialog, String... values) {
        int[] ids = {R.id.etTime, R.id.etTime1, R.id.etTime2, R.id.etTime3};
        for (int i = 0; i < ids.length; i++)
            field(dialog, ids[i]).setText(values[i]);
    }

    /**
     * Reads back through a fresh UserConfig, so it sees only what the activity has already written
     * out.
     */
    private static List<TimeSetting> saved(long id) {
        return new UserConfig(RuntimeEnvironment.getApplication()).getSettingsAnime(id).getTimeSettings();
    }

    /**
     * Measures and lays out the grid by hand so that its layout manager has a view at the position
     * after the adapter has changed.
     */
    private static String cell(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void switchesAndMarkersAreKeptForTheTitle() {
        ActivityController<SettingsAnimeActivity> controller = Robolectric.buildActivity(SettingsAnimeActivity.class,
                new Intent().putExtra("id", 7L)).setup();
        SettingsAnimeActivity activity = controller.get();
        activity.findViewById(R.id.sc_is_hd).performClick();
        activity.findViewById(R.id.sc_is_auto_nextAnime).performClick();
        UserConfig config = new UserConfig(activity);
        assertTrue(config.isHD());
        assertTrue(config.isAutoNext());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.et_grid);
        // The first grid cell opens the dialog for a new marker, and its OK button starts out
        // disabled.
        AlertDialog dialog = click(grid.getChildAt(0));
        View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        EditText minutes = field(dialog, R.id.etTime);
        minutes.append("6");
        minutes.append("1");
        // The field keeps "6" after "1" is appended, so 61 is not accepted as a minute value.
        assertEquals("6", minutes.getText().toString());
        fill(dialog, "01", "30", "03", "00");
        assertTrue(ok.isEnabled());
        // An empty end-seconds field disables OK again.
        fill(dialog, "01", "30", "01", "");
        assertFalse(ok.isEnabled());
        field(dialog, R.id.etTime3).setText("10");
        TextView error = (TextView) dialog.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        // With the end at 01:10, before the 01:30 start, the error line appears; moving the end to
        // 03:10 hides it.
        assertTrue(error.getText().toString().startsWith("Начальная"));
        field(dialog, R.id.etTime2).setText("03");
        assertEquals(View.GONE, error.getVisibility());
        ok.performClick();
        idle();
        assertEquals("01:30 - 03:10", cell(grid, 0));

        controller.pause();
        // 01:30 is 90 s, or 90000 ms, and 03:10 is 190 s, or 190000 ms.
        assertEquals(90000, saved(7).get(0).getMillisecondsStart());
        assertEquals(190000, saved(7).get(0).getMillisecondsEnd());
        // The activity is resumed so that the later edits can be saved by a second pause.
        controller.resume();

        dialog = click(grid.getLayoutManager().findViewByPosition(0));
        // On a cell that already holds a marker, the positive button opens the editor again,
        // filled with the saved values.
        dialog = click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("03", field(dialog, R.id.etTime2).getText().toString());
        field(dialog, R.id.etTime2).setText("04");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01:30 - 04:10", cell(grid, 0));

        dialog = click(grid.getLayoutManager().findViewByPosition(0));
        // The negative button of the same first dialog deletes the marker.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // One cell remains after the deletion, and the saved list for title 7 is empty once the
        // activity pauses.
        assertEquals(1, grid.getAdapter().getItemCount());
        controller.pause();
        assertTrue(saved(7).isEmpty());
    }
}
