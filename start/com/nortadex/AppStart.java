/*
 * Launches the app under Robolectric the way the launcher would, using the launch intent that the
 * package manager resolves. It waits for the splash activity to finish and builds the activity
 * that the splash started. When the main list has items, it prints the screen's title, each
 * visible row's title and the count of loaded titles. Nothing is asserted; a stall in a wait or an
 * unexpected intent is the only way this run fails.
 */
package com.nortadex;

import static com.nortadex.TestHosts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, under Robolectric, against the API stand-in on this machine:
 * the splash runs its 4 s, then the main list shows page 1; prints what is on screen.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in on port " + TestHosts.api().port());
        // The activity class comes from the manifest's launch intent, not from a name fixed in
        // this code.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nortadex");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        System.out.println("Launcher activity: " + splash.getClass().getSimpleName());
        // Polls until the splash finishes itself, after which its started intent is ready.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        // Waits for more than one adapter item and laid-out rows, since the list fills from the
        // API in the background.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        System.out.println(main.getClass().getSimpleName() + ": "
                + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvTitle view are skipped.
            View title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) System.out.println("  " + ((TextView) title).getText());
        }
        // One adapter item is not counted as a title, hence the minus one.
        System.out.println("(" + (list.getAdapter().getItemCount() - 1) + " titles loaded)");
    }
}
