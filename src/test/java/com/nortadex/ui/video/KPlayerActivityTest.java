/*
 * Drives the newer KPlayerActivity for title 118 under Robolectric. The test starts from the
 * episode list that tap builds around a fixed Main, and it moves time with the main looper. The
 * first test copies episode 1 into the download folder and exercises play, pause, seek, next and
 * previous. It then checks which sources the HD switch logs and that the settings button opens the
 * per-title settings. The second test stores a 0:00 to 1:30 skip marker and checks that the player
 * jumps past it. It also checks that the end of an episode starts playback of the next one only
 * when auto-next is on.
 */
package com.nortadex.ui.video;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.models.Main;
import com.nortadex.models.TimeSetting;
import com.nortadex.screen.video.TempControler;
import com.nortadex.screen.video.list.ListVideoActivity;
import com.nortadex.screen.video.settings.SettingsAnimeActivity;
import com.nortadex.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KPlayerActivityTest {
    /**
     * Serves both as the episode list's title and as the start of the toolbar text that is
     * expected.
     */
    private static final String TITLE = "Бегущие по крышам / Yane no Ue no Runner";

    private KPlayerActivity player;

    /**
     * Returns the UserConfig from the app component, shared with the activities under test;
     * PlayerActivityTest also imports it.
     */
    public static UserConfig config() {
        return ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent().provideUserConfig();
    }

    /** Opens the episode list of title 118 (25, 22 and 25 minutes) and taps a row. */
    public static Intent tap(int row) throws Exception {
        TestHosts.api();
        // The list screen gets a fixed Main with three episodes through the static
        // TempControler.sMain before it is built.
        TempControler.sMain = new Gson().fromJson("{\"id\":118,\"title\":\"" + TITLE
                + "\",\"series\":\"{'1 серия':'01.08','2 серия':'08.08','3 серия':'15.08'}\"}", Main.class);
        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class,
                new Intent().putExtra("id", 118L).putExtra("title", TITLE)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        // Rows appear once the list has loaded, so the test waits for all three.
        waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(row).performClick();
        // Returns the intent that the tapped row started without launching it; callers build the
        // player from it.
        return shadowOf(list).getNextStartedActivity();
    }

    private void open(int row) throws Exception {
        player = Robolectric.buildActivity(KPlayerActivity.class, tap(row)).setup().get();
        // Duration stays "00:00" until the chosen episode's media is ready, so this waits for
        // that.
        waitFor(() -> !text(R.id.tv_duration).equals("00:00"));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sets progress in milliseconds and then calls the stop-tracking callback, which is the step
     * the screen acts on.
     */
    private void seek(int ms) {
        SeekBar bar = (SeekBar) player.findViewById(R.id.seek_bar);
        bar.setProgress(ms);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Turns "mm:ss" into seconds, so "01:30" gives 90.
     */
    private int seconds() {
        String[] time = text(R.id.tv_time).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    private void assertEpisode(int index) {
        assertEquals(TITLE + " - " + (index + 1) + " серия", text(R.id.toolbar_title));
        assertEquals(index, (int) config().getSeriesEnd(118L));
    }

    @Test
    public void playsTheListFromTheTappedEpisodeWithItsControls() throws Exception {
        String files = "http://127.0.0.1:" + TestHosts.api().port() + "/files/118/";
        // Puts episode 1 into the local download folder so that the player should take it from
        // disk; the expected source list below starts with its file URI.
        File file = new File(FileUtils.getDir(FileUtils.getPath(), "Бегущие по крышам/normal"), "1 серия.mp4");
        try (InputStream in = new URL(files + "1.mp4").openStream()) {
            Files.copy(in, file.toPath());
        }
        open(1);
        assertEquals("22:00", text(R.id.tv_duration));
        play(2500);
        assertEpisode(1);
        assertTrue(seconds() >= 1);
        player.findViewById(R.id.btn_play).performClick();
        int paused = seconds();
        play(3000);
        assertEquals(paused, seconds());
        player.findViewById(R.id.btn_play).performClick();
        // 600000 ms is 10:00, hence the later check of at least 600 seconds.
        seek(600000);
        play(1000);
        assertTrue(seconds() >= 600);

        player.findViewById(R.id.btn_next).performClick();
        play(1000);
        assertEpisode(2);
        assertEquals("25:00", text(R.id.tv_duration));
        // A new episode starts from the beginning, so less than 2 seconds have passed.
        assertTrue(seconds() < 2);
        assertFalse(player.findViewById(R.id.btn_next).isEnabled());
        player.findViewById(R.id.btn_prev).performClick();
        player.findViewById(R.id.btn_prev).performClick();
        play(1000);
        assertEpisode(0);
        assertTrue(seconds() < 2);
        assertFalse(player.findViewById(R.id.btn_prev).isEnabled());

        // Clears the log so that only the sources logged after the HD switch are counted.
        ShadowLog.clear();
        ((TextView) player.findViewById(R.id.tv_duration)).setText("");
        player.findViewById(R.id.btn_settings).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_hd).performClick();
        assertTrue(config().isHD());
        List<String> sources = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOGS"))
            if (item.msg.endsWith(".mp4")) sources.add(item.msg);
        // Episode 1 keeps its local file while episodes 2 and 3 switch to their -hd URLs, in list
        // order.
        assertEquals(Arrays.asList(Uri.fromFile(file).toString(), files + "2-hd.mp4", files + "3-hd.mp4"), sources);
        waitFor(() -> text(R.id.tv_duration).equals("25:00"));
        play(2000);
        assertEpisode(0);
        // After the reload, playback stays on episode 0 and moves forward.
        assertTrue(seconds() >= 2);

        player.findViewById(R.id.btn_settings).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_settingsAnime).performClick();
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(SettingsAnimeActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is opened for title 118.
        assertEquals(118L, settings.getLongExtra("id", 0));
    }

    @Test
    public void skipsMarkersAndGoesOnAtAnEpisodesEndOnlyWithAutoNext() throws Exception {
        TestHosts.api();
        // A marker from 00:00 to 01:30, which the following checks imply: 1.5 s after opening, the
        // position is already at least 90 s.
        config().setSettingsAnime(118, Collections.singletonList(new TimeSetting(0, 0, 1, 30)));
        open(0);
        play(1500);
        assertTrue(seconds() >= 90);

        // Seeks to one second before the 25:00 end, so the episode ends within the next 3 s.
        seek(25 * 60000 - 1000);
        play(3000);
        waitFor(() -> text(R.id.tv_duration).equals("22:00"));
        play(3000);
        assertEpisode(1);
        // Without auto-next, the second episode is loaded at the marker's end, 01:30, and stays
        // there; 3 s of clock do not advance it.
        assertEquals("01:30", text(R.id.tv_time));

        config().setAutoNext(true);
        // Starts playback again after auto-next is turned on; the seek then ends the 22:00
        // episode.
        player.findViewById(R.id.btn_play).performClick();
        seek(22 * 60000 - 1000);
        play(3000);
        waitFor(() -> text(R.id.tv_duration).equals("25:00"));
        play(3000);
        assertEpisode(2);
        // More than 90 s means the third episode skipped the marker and kept playing.
        assertTrue(seconds() > 90);
    }
}
