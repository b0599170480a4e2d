/*
 * Tests the main list screen against the local API. loaded builds MainActivity and waits for page
 * one: 31 adapter items, meaning 30 rows and one trailing row. The tests cover paging by scrolling
 * to that trailing row and row expansion by real touch. They cover refresh and reuse of the stored
 * page one once the server is gone, and genre filtering through the toolbar title picker and the
 * "type" extra. They also cover the update toast and the slow-internet dialog with its checkbox.
 * Two tests point "nortadex.api" at a free port served by an ApiServer they control, and they
 * restore the property in finally.
 */
package com.nortadex.screen.lists.main;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    @Test
    public void theProgressRowLoadsTheNextThirtyUntilAShortPageAndRowsExpand() throws Exception {
        TestHosts.api();
        // A plain intent gives the unfiltered list.
        RecyclerView list = list(loaded(new Intent()));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        View description = row.findViewById(R.id.llDescription);
        // tap sends a real touch down through the window rather than calling performClick, so the
        // touch handling of the list and row takes part.
        tap(row.findViewById(R.id.btnDescription));
        assertEquals(View.VISIBLE, description.getVisibility());
        // The expanded description text spans more than one line.
        assertTrue(((TextView) row.findViewById(R.id.tvDescription)).getText().toString().contains("\n"));
        tap(row.findViewById(R.id.btnDescription));
        assertEquals(View.GONE, description.getVisibility());

        // Scrolling to position 30, the trailing row, asks for the next page. 36 items means 30 +
        // 5 rows plus the trailing row.
        list.scrollToPosition(30);
        waitFor(() -> list.getAdapter().getItemCount() == 36);
        Set<String> titles = new HashSet<>();
        // Only rows near the scroll position are laid out, so each position is scrolled to in
        // turn. Titles go into a set to drop repeats.
        for (int i = 0; i < 36; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            titles.addAll(titles(list));
        }
        // 35 distinct titles means 30 from page one and 5 from the short second page, after which
        // the trailing row is hidden.
        assertEquals(35, titles.size());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(35).itemView.getVisibility());
    }

    @Test
    public void refreshReloadsPageOneAndTheStoredPageShowsAtTheNextStartWithoutTheServer() throws Exception {
        TestHosts.api();
        // freePort gives an unused port so this test can run its own server there.
        int port = freePort();
        String api = System.getProperty("nortadex.api");
        // The property is changed before any activity is built, so this test's screens use the
        // server on port.
        System.setProperty("nortadex.api", "http://127.0.0.1:" + port + "/v1/");
        ApiServer own = ApiServer.start(port);
        try {
            MainActivity first = loaded(new Intent());
            RecyclerView list = list(first);
            list.scrollToPosition(30);
            waitFor(() -> list.getAdapter().getItemCount() == 36);
            first.findViewById(R.id.fabBtn).performClick();
            // The fab empties the list to a single item and then reloads page one.
            assertEquals(1, list.getAdapter().getItemCount());
            waitFor(() -> list.getAdapter().getItemCount() == 31);
            list.scrollToPosition(0);
            // page 1 stored again at positions 1 to 30
            waitFor(() -> first.getPresenter().position == 31);
            List<String> shown = titles(list);
            // Stopping the server makes the next screen's requests fail, so its rows can only come
            // from storage.
            own.stop();

            // the stored rows reach the presenter before the list first asks for a page
            org.robolectric.android.controller.ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, new Intent()).create();
            waitFor(() -> controller.get().getPresenter().firstDB.size() >= 30);
            // The rest of the lifecycle runs only after the stored rows have arrived.
            RecyclerView next = list(controller.start().postCreate(null).resume().visible().get());
            // The toast shows the request failed. The list still has 31 items, with the same
            // titles in the same order as before.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(31, next.getAdapter().getItemCount());
            assertEquals(shown, titles(next));
        } finally {
            // Restores the shared address for the tests that follow.
            System.setProperty("nortadex.api", api);
        }
    }

    @Test
    public void aGenreFromTheTitlePickerFiltersThroughTheFetchedTableAndTheFirstEntryClearsIt() throws Exception {
        TestHosts.api();
        MainActivity main = loaded(new Intent());
        RecyclerView list = list(main);
        UserConfig config = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent().provideUserConfig();
        // The genres table arrives asynchronously into UserConfig, keyed by string id.
        waitFor(() -> config.getGenres() != null);
        assertEquals("Комедия", config.getGenres().get("1"));
        TextView title = (TextView) main.findViewById(R.id.toolbar_title);

        pick(main, 1);
        assertEquals("Комедия", title.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Index 0 clears the filter, and the title returns to the "all" string.
        pick(main, 0);
        assertEquals(main.getString(R.string.all), title.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 31);
    }

    @Test
    public void withoutTheGenresTableAGenreClearsTheFilterAndTheTypeExtraFilters() throws Exception {
        TestHosts.api();
        int port = freePort();
        String api = System.getProperty("nortadex.api");
        System.setProperty("nortadex.api", "http://127.0.0.1:" + port + "/v1/");
        ApiServer own = null;
        try {
            // No server is listening on port yet, so the first requests fail with a toast and the
            // genres table is never fetched.
            MainActivity main = start(new Intent().putExtra("type", "movie"));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The server starts only after that failure.
            own = ApiServer.start(port);
            // With no genres table, picking 1 clears the filter instead, so the full page one of
            // 31 items loads.
            pick(main, 1);
            waitFor(() -> list(main).getAdapter().getItemCount() == 31 && list(main).getChildCount() > 1);

            // A new screen with type "movie" now reaches the server and gets 5 adapter items.
            RecyclerView movies = list(start(new Intent().putExtra("type", "movie")));
            waitFor(() -> movies.getAdapter().getItemCount() == 5);
        } finally {
            System.setProperty("nortadex.api", api);
            if (own != null) own.stop();
        }
    }

    @Test
    public void aDifferentPublishedVersionShowsTheUpdateNotice() throws Exception {
        TestHosts.api();
        // versionText is static and shared, so it is restored in finally for the other tests.
        String published = ApiServer.versionText;
        ApiServer.versionText = "2.0 rebuild";
        try {
            loaded(new Intent());
            waitFor(() -> "Доступно обновление приложение".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiServer.versionText = published;
        }
    }

    @Test
    public void slowInternetDialogNeedsANetworkAndStopsAfterDontShowAgain() throws Exception {
        TestHosts.api();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the screen must not show the slow-internet dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        loaded(new Intent());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(manager).setActiveNetworkInfo(network);
        loaded(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(R.string.slow_internet_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Ticks the dialog's checkbox before confirming.
        find(dialog.getWindow().getDecorView()).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        loaded(new Intent());
        // A third load leaves the latest dialog the same object, so no new dialog appeared.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainActivity loaded(Intent intent) throws Exception {
        MainActivity main = start(intent);
        // Waits for both the adapter count and more than one laid-out child, since rows appear
        // after the count.
        waitFor(() -> list(main).getAdapter().getItemCount() == 31 && list(main).getChildCount() > 1);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.rvList);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tvTitle);
            // Children without tvTitle, such as the trailing row, are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void pick(MainActivity main, int genre) {
        main.findViewById(R.id.toolbar_title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, genre, genre);
    }

    private static CheckBox find(View view) {
        // Depth-first search that returns the first CheckBox found, or null if there is none.
        if (view instanceof CheckBox) return (CheckBox) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox box = find(((ViewGroup) view).getChildAt(i));
            if (box != null) return box;
        }
        return null;
    }

    /** A finger's tap at the middle of the view, sent from the window down as a touch does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (100, 200) that is 50 by 20 is tapped at (125.0, 210.0).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The down event is at time 0 and the up at 10 ms, both dispatched from the root so the
        // normal touch routing runs. The final idle runs any click posted by the up.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int freePort() throws java.io.IOException {
        // Binding port 0 lets the system pick a free port. The socket is closed on return, so the
        // port is only free until another process takes it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
