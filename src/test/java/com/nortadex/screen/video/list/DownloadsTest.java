/*
 * Robolectric checks of the download features of the episode list, reusing EpisodeListTest's
 * helpers to open screens and find rows. serve() stands in for the system: it builds one
 * DownloadService per test and feeds it every intent the screen started. So each click that starts
 * a download, pause or cancel must be followed by serve(). One test checks that a progress
 * broadcast reaches only an open list. The other selects all episodes and downloads at low quality
 * while ApiServer.filesHeld holds the files partway, then pauses and cancels from the row menus,
 * resumes, and deletes the downloaded files.
 */
package com.nortadex.screen.video.list;

import static com.nortadex.TestHosts.waitFor;
import static com.nortadex.screen.video.list.EpisodeListTest.onDisk;
import static com.nortadex.screen.video.list.EpisodeListTest.open;
import static com.nortadex.screen.video.list.EpisodeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;

import com.nortadex.R;
import com.nortadex.models.Item;
import com.nortadex.network.download.DownloadService;
import com.nortadex.stubs.ApiServer;
import com.nortadex.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first serve() call and reused, so every intent in a test reaches the same
     * service.
     */
    private DownloadService service;

    @After
    public void openFiles() {
        // Counts down any latch a test left, so nothing waiting on it stays blocked, then clears
        // it for the next test.
        if (ApiServer.filesHeld != null) ApiServer.filesHeld.countDown();
        ApiServer.filesHeld = null;
    }

    private void idle() {
        // Advances the main looper in five steps of 100 ms, 500 ms in all, running whatever is due
        // at each step.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Hands the intents that the screen sent to the download service on to it, as the system would. */
    private List<Intent> serve() {
        if (service == null) service = Robolectric.buildService(DownloadService.class).create().get();
        List<Intent> sent = new ArrayList<>();
        // Takes each started-service intent the shadow recorded, in order, and passes it to
        // onStartCommand with start id 1 until none is left.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; sent.add(i)) service.onStartCommand(i, 0, 1);
        return sent;
    }

    private void popup(ListVideoActivity activity, int position, int entry) throws Exception {
        row(activity, position).findViewById(R.id.btn_menu).performClick();
        // The menu shows as a popup window; its entry is clicked, then the service intents it
        // caused are delivered.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        serve();
    }

    private String notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the text line of the notification with that id.
        return shadowOf(manager).getNotification(id).extras.getCharSequence("android.text").toString();
    }

    private static boolean panel(View row) {
        return row.findViewById(R.id.llDownload).getVisibility() == View.VISIBLE;
    }

    @Test
    public void progressReachesTheOpenListOfATitleWithoutASlashAndNoClosedOne() throws Exception {
        ActivityController<ListVideoActivity> closed = EpisodeListTest.controller(118, "Бегущие по крышам / Yane no Ue no Runner", 1, 2, 3);
        // The bar is kept before the screen is destroyed so it can be checked after the broadcast.
        ProgressBar closedBar = (ProgressBar) row(closed.get(), 0).findViewById(R.id.progress_bar);
        closed.pause().stop().destroy();
        ListVideoActivity activity = open(118, "Бегущие по крышам", 1, 2, 3);
        Item item = new Item();
        item.setName("1 серия");
        item.setStatus(1);
        item.setProgress(40);
        // The broadcast names position 0 at 40 percent, and its folder begins with the open
        // screen's whole title.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_download_broad_cast")
                .putExtra("extra_position", 0).putExtra("extra_audio_item", item).putExtra("extra_folder", "Бегущие по крышам/normal"));
        idle();
        assertEquals(40, ((ProgressBar) row(activity, 0).findViewById(R.id.progress_bar)).getProgress());
        // The destroyed screen's bar stays at 0.
        assertEquals(0, closedBar.getProgress());
    }

    @Test
    public void selectedEpisodesDownloadWithProgressPauseResumeAndCancel() throws Exception {
        onDisk("Бегущие по крышам/HD", "3 серия");
        ListVideoActivity activity = open(118, "Бегущие по крышам / Yane no Ue no Runner", 1, 2, 3);
        activity.findViewById(R.id.tvBack).performClick();
        // Clicking tvBack first asks for storage permissions with code 1321, and the download
        // panel stays hidden until they are granted.
        assertEquals(1321, shadowOf(activity).getLastRequestedPermission().requestCode);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rlDownload).getVisibility());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage);
        activity.onRequestPermissionsResult(1321, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlDownload).getVisibility());

        activity.findViewById(R.id.cbSelectAll).performClick();
        assertTrue(activity.findViewById(R.id.download).isEnabled());
        assertTrue(activity.findViewById(R.id.delete).isEnabled());
        activity.findViewById(R.id.download).performClick();
        // The latch is set before the quality is chosen, so the files are held from the start of
        // the download.
        ApiServer.filesHeld = new CountDownLatch(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.low).performClick();
        List<Intent> sent = serve();
        // Two start intents reach the service for the three selected rows. The second carries the
        // low-quality folder and a tag made of id and name: 118 and "2 серия" give "1182 серия".
        assertEquals(2, sent.size());
        assertEquals("Бегущие по крышам/normal", sent.get(1).getStringExtra("extra_folder"));
        assertEquals("1182 серия", sent.get(1).getStringExtra("extra_tag"));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rlDownload).getVisibility());
        File dir = new File(FileUtils.getPath(), "Бегущие по крышам/normal");
        // Both rows show their panels, and the first file has reached 24 KiB while the latch is
        // held.
        waitFor(() -> panel(row(activity, 0)) && panel(row(activity, 1)) && new File(dir, "1 серия.mp4").length() == 24 * 1024);

        // The screen shows progress at most every 700 ms.
        Thread.sleep(800);
        // Pause on row 0 and cancel on row 1 are sent while the files are held; releasing the
        // latch then lets the service act on them.
        popup(activity, 0, R.id.btn_pause);
        popup(activity, 1, R.id.btn_cancel);
        ApiServer.filesHeld.countDown();
        waitFor(() -> notification(1).equals("Загрузка остановлена") && !new File(dir, "2 серия.mp4").exists());
        idle();
        // 24 of 48 KiB is 50 percent, so the paused bar must show at least that.
        assertTrue(((ProgressBar) row(activity, 0).findViewById(R.id.progress_bar)).getProgress() >= 50);
        assertTrue(panel(row(activity, 0)));
        assertFalse(panel(row(activity, 1)));
        assertTrue(new File(dir, "1 серия.mp4").length() < 48 * 1024);

        // The same menu entry on a paused row resumes it, and the file then completes at 48 KiB.
        popup(activity, 0, R.id.btn_pause);
        waitFor(() -> row(activity, 0).findViewById(R.id.tvDownloadSuccess).getVisibility() == View.VISIBLE);
        assertFalse(panel(row(activity, 0)));
        assertEquals(48 * 1024, new File(dir, "1 серия.mp4").length());
        assertEquals("Загрузка завершена", notification(1));

        activity.findViewById(R.id.tvBack).performClick();
        idle();
        activity.findViewById(R.id.cbSelectAll).performClick();
        // After select-all and these two clicks, only delete is enabled. It removes the files of
        // rows 0 and 2, including the HD one, and clears their done marks.
        row(activity, 0).performClick();
        row(activity, 2).performClick();
        assertTrue(activity.findViewById(R.id.delete).isEnabled());
        assertFalse(activity.findViewById(R.id.download).isEnabled());
        activity.findViewById(R.id.delete).performClick();
        idle();
        assertFalse(new File(dir, "1 серия.mp4").exists());
        assertFalse(new File(FileUtils.getPath(), "Бегущие по крышам/HD/3 серия.mp4").exists());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.tvDownloadSuccess).getVisibility());
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.tvDownloadSuccess).getVisibility());
    }
}
