/*
 * Robolectric checks of the episode list screen, plus static helpers that DownloadsTest shares.
 * controller() feeds the screen as the title page would, setting TempControler.sMain and the id
 * and title extras, then waits until the adapter holds one item per given episode. row() and
 * search() scroll, then poll until the wanted views are laid out. The tests cover sorting, marks
 * for files on disk, the scroll to a stored position, number search, and which player starts. They
 * also cover duplicate keys in the series text and listing files on disk when the server gives no
 * answer.
 */
package com.nortadex.screen.video.list;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.models.Item;
import com.nortadex.models.Main;
import com.nortadex.screen.video.TempControler;
import com.nortadex.screen.video.player.PlayerActivity;
import com.nortadex.ui.video.KPlayerActivity;
import com.nortadex.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EpisodeListTest {

    /** The title as the title page hands it on: TempControler.sMain plus the id and title extras. */
    static ActivityController<ListVideoActivity> controller(long id, String title, int... series) throws Exception {
        TestHosts.api();
        StringBuilder s = new StringBuilder("{");
        // Builds a single-quoted map such as {'1 серия':'01.01','2 серия':'01.01'} for series 1,
        // 2; the comma is added from the second entry on, once s holds more than the brace.
        for (int n : series) s.append(s.length() > 1 ? "," : "").append("'").append(n).append(" серия':'01.01'");
        // The map is embedded as a JSON string in the series field, with id and title spliced in
        // as given.
        TempControler.sMain = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\",\"series\":\""
                + s + "}\"}", Main.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListVideoActivity.class)
                .putExtra("id", id).putExtra("title", title);
        ActivityController<ListVideoActivity> controller = Robolectric.buildActivity(ListVideoActivity.class, intent).setup();
        // The wait ends only once the item count equals the number of episodes passed.
        waitFor(() -> controller.get().adapter.getItemCount() == series.length);
        return controller;
    }

    static ListVideoActivity open(long id, String title, int... series) throws Exception {
        return controller(id, title, series).get();
    }

    public static File onDisk(String folder, String name) throws Exception {
        File file = new File(FileUtils.getDir(FileUtils.getPath(), folder), name + ".mp4");
        // createNewFile must report a new file, so a test can add each name only once.
        assertEquals(true, file.createNewFile());
        return file;
    }

    static View row(ListVideoActivity activity, int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        // Rows off screen are not laid out, so the list is scrolled first and then polled until
        // the row exists.
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvSerieNumber)).getText().toString();
    }

    /** Types the text into the search, then lets time pass until the list has scrolled the row to its edge. */
    static LinearLayoutManager search(ListVideoActivity activity, String text, int position) throws Exception {
        activity.findViewById(R.id.search).performClick();
        ((EditText) activity.findViewById(R.id.searchTextView)).setText(text);
        LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rvList)).getLayoutManager();
        waitFor(() -> {
            // Each poll advances the looper by 100 ms so the search's scroll can run; the target
            // counts if it is fully visible at either edge.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return manager.findFirstCompletelyVisibleItemPosition() == position || manager.findLastCompletelyVisibleItemPosition() == position;
        });
        return manager;
    }

    @Test
    public void serverEpisodesAreSortedMarkedScrolledSearchedAndPlayed() throws Exception {
        onDisk("Академия звёздных пилотов/normal", "3 серия");
        // With 9 stored for id 107, the opened list has position 9 laid out and is scrolled away
        // from the top.
        new UserConfig(RuntimeEnvironment.getApplication()).setSeriesEnd(107L, 9);
        ListVideoActivity activity = open(107, "Академия звёздных пилотов / Hoshi Pilot Gakuen",
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.rvList)).getLayoutManager();
        assertNotNull(manager.findViewByPosition(9));
        assertEquals(true, manager.findFirstVisibleItemPosition() > 0);

        for (int i = 0; i < 11; i++) {
            View row = row(activity, i);
            assertEquals((i + 1) + " серия", name(row));
            // Only the third row, the episode whose file was made in the normal folder, shows the
            // done mark.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tvDownloadSuccess).getVisibility());
        }
        // Scrolling back to the top first means the search has to move the list.
        row(activity, 0);
        assertEquals(true, search(activity, "11", 10).findFirstVisibleItemPosition() > 0);

        row(activity, 4).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(KPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<Item> series = player.getParcelableArrayListExtra("series");
        // The position extra indexes the passed series list, here 4 for "5 серия".
        assertEquals("5 серия", series.get(player.getIntExtra("position", -1)).getName());
        // The episode that is on disk carries its file path.
        assertEquals(true, series.get(2).getPath().endsWith("3 серия.mp4"));
        assertEquals(107L, player.getLongExtra("id", 0));
        assertEquals("Академия звёздных пилотов / Hoshi Pilot Gakuen", player.getStringExtra("title"));
        assertEquals(4, TempControler.sPosition);

        // Switching the old player flag sends the next click to PlayerActivity, which gets the
        // list through TempControler.
        activity.getPresenter().config.setUseOldPlayer(true);
        row(activity, 6).performClick();
        player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(107L, player.getLongExtra("id", 0));
        assertEquals(6, TempControler.sPosition);
        assertEquals(11, TempControler.sListSeries.size());
    }

    @Test
    public void numberSearchJumpsToTheEpisodeWhoseNumberEndsThere() throws Exception {
        // The title lists its newest episode first, so "1" first meets "12 серия", "11 серия" and "10 серия".
        ListVideoActivity activity = open(109, "Охотники за реликвиями / Ihin Hunters",
                12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        assertEquals("12 серия", name(row(activity, 0)));
        assertEquals("1 серия", name(row(activity, 11)));
        row(activity, 0);
        // With "1" the list reaches index 11, "1 серия"; with "10" it reaches index 2, "10 серия".
        assertEquals(true, search(activity, "1", 11).findFirstVisibleItemPosition() > 0);
        search(activity, "10", 2);
    }

    @Test
    public void anEntryRepeatedInTheSeriesTextKeepsItsEpisode() {
        Main main = new Gson().fromJson("{\"series\":\"{'1 серия':'01.08','1 серия':'01.08','2 серия':'08.08'}\"}", Main.class);
        // A repeated key keeps one entry, and the keys stay in the order they first appear.
        assertEquals("[1 серия, 2 серия]", main.getSeries().keySet().toString());
    }

    @Test
    public void withoutTheServerTheFilesOnDiskAreListed() throws Exception {
        onDisk("Стальной ветер/HD", "4 серия");
        // Points the API at port 1 on localhost, so the screen gets no server answer.
        System.setProperty("nortadex.api", "http://127.0.0.1:1/v1/");
        try {
            // Clearing sMain leaves the screen without title data from an earlier test.
            TempControler.sMain = null;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListVideoActivity.class)
                    .putExtra("id", 101L).putExtra("title", "Стальной ветер / Koutetsu no Kaze");
            ListVideoActivity activity = Robolectric.buildActivity(ListVideoActivity.class, intent).setup().get();
            // The single item comes from the file in the HD folder.
            waitFor(() -> activity.adapter.getItemCount() == 1);
            assertEquals("4 серия", name(row(activity, 0)));
        } finally {
            // The property is restored to the stub server's port even if the test fails, since
            // later tests read it.
            System.setProperty("nortadex.api", "http://127.0.0.1:" + TestHosts.api().port() + "/v1/");
        }
    }
}
