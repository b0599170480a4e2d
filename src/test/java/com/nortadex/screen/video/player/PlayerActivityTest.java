/*
 * Plays the three episodes of title 118 through the old PlayerActivity under Robolectric. It first
 * registers each episode URL on the local test API with ShadowMediaPlayer, giving a duration in
 * milliseconds and a 300 ms preparation delay. It then enables the old-player setting and opens
 * the list through KPlayerActivityTest.tap. Time passes only when the main looper is idled, so
 * each check of playing, pausing, seeking and switching episodes follows a play call. Those checks
 * read the MediaPlayer held by the app component and the screen's text views.
 */
package com.nortadex.screen.video.player;

import static com.nortadex.ui.video.KPlayerActivityTest.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.ui.video.KPlayerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private PlayerActivity player;

    /**
     * Reads the current text of a TextView on the player screen; later calls see new text only
     * after the looper has run the screen's updates.
     */
    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /**
     * Turns the "mm:ss" shown in tv_time into seconds, so "10:05" gives 10 * 60 + 5 = 605; any
     * other shape of text breaks the parse.
     */
    private int seconds() {
        String[] time = text(R.id.tv_time).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due, which is what lets the
     * shadow player prepare and advance its position.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes a zero-based index: the toolbar shows index + 1, and the stored last-watched episode
     * for title 118 must equal the index itself.
     */
    private void assertEpisode(int index, String duration) {
        assertEquals("Бегущие по крышам / Yane no Ue no Runner - " + (index + 1) + " серия", text(R.id.toolbar_title));
        assertEquals(duration, text(R.id.tv_duration));
        assertEquals(index, (int) config().getSeriesEnd(118L));
    }

    @Test
    public void oldPlayerPlaysTheListThroughTheSharedMediaPlayer() throws Exception {
        String files = "http://127.0.0.1:" + TestHosts.api().port() + "/files/118/";
        // Episode lengths in minutes: the second is shorter, so its 22:00 duration tells it apart
        // from the other two.
        int[] minutes = {25, 22, 25};
        for (int i = 0; i < minutes.length; i++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + (i + 1) + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(minutes[i] * 60000, 300));
        // The setting has to be on before tap runs, since the intent that tap returns must target
        // PlayerActivity, as the next assertion checks.
        config().setUseOldPlayer(true);
        Intent intent = KPlayerActivityTest.tap(1);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        MediaPlayer mediaPlayer = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent().provideMediaPlayer();

        // 300 ms covers the preparation delay registered above, after which row 1, the second
        // episode, should be playing.
        play(300);
        assertEpisode(1, "22:00");
        assertTrue(mediaPlayer.isPlaying());
        play(2500);
        assertTrue(seconds() >= 1);
        player.findViewById(R.id.btn_play).performClick();
        assertFalse(mediaPlayer.isPlaying());
        int paused = mediaPlayer.getCurrentPosition();
        play(3000);
        // Three seconds of looper time must leave the position unchanged while the player is
        // paused.
        assertEquals(paused, mediaPlayer.getCurrentPosition());
        player.findViewById(R.id.btn_play).performClick();
        SeekBar bar = (SeekBar) player.findViewById(R.id.seek_bar);
        // Progress is in milliseconds, so 600000 is 10:00. Setting it alone does not seek; the
        // screen acts on the stop-tracking callback, which is called by hand here.
        bar.setProgress(600000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        play(1500);
        assertTrue(seconds() >= 600);

        player.findViewById(R.id.btn_next).performClick();
        play(300);
        assertEpisode(2, "25:00");
        assertTrue(mediaPlayer.isPlaying());
        // Index 2 is the last of three episodes, so the next button must be disabled there.
        assertFalse(player.findViewById(R.id.btn_next).isEnabled());
        player.findViewById(R.id.btn_prev).performClick();
        // Two presses step back from index 2 to index 0, and the first episode disables the
        // previous button.
        player.findViewById(R.id.btn_prev).performClick();
        play(300);
        assertEpisode(0, "25:00");
        assertFalse(player.findViewById(R.id.btn_prev).isEnabled());
        assertTrue(mediaPlayer.isPlaying());
    }
}
