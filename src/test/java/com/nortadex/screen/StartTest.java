/*
 * Runs the app's start path against the local API. SplashActivity's timer starts MainActivity and
 * finishes the splash. A MainActivity is then built from that recorded intent, and its list fills
 * with page one. The work runs off the main thread, so each check polls through waitFor, which
 * keeps idling the looper.
 */
package com.nortadex.screen;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.screen.lists.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMainListWithPageOneFromTheServer() throws Exception {
        TestHosts.api();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The timer starts the list and then finishes the splash, both on a background thread.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is handed to a new MainActivity built by hand, since Robolectric
        // never launches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        // 31 items are the 30 rows of page one plus one trailing row.
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // The adapter count is reached before rows are laid out, so a second wait is needed for
        // child views.
        waitFor(() -> list.getChildCount() > 1);
        // The first row's title joins two names with " / ".
        TextView header = (TextView) list.getChildAt(0).findViewById(R.id.tvTitle);
        assertTrue(header.getText().toString().contains(" / "));
    }
}
