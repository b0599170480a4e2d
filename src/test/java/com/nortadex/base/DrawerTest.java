/*
 * Opens the main list with its hosts pointed at the local API, slides its navigation drawer open
 * and picks an item. It checks that the drawer marks the current screen's item as checked and that
 * the picked item starts PlaylistActivity. TestHosts.api runs before the activity is built so its
 * requests reach the local server.
 */
package com.nortadex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.screen.lists.main.MainActivity;
import com.nortadex.screen.lists.playlist.PlaylistActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerChecksTheCurrentScreenAndStartsTheChosenOne() throws Exception {
        TestHosts.api();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item id 0 is the entry shown as checked while MainActivity is on screen.
        assertTrue(main.getMenu().getMenu().findItem(0).isChecked());

        // Clicking R.id.back starts the drawer opening. isDrawerOpen turns true only after the
        // slide has run through its frames.
        main.findViewById(R.id.back).performClick();
        // The drawer slides as the window draws; draw frames while the looper's clock moves on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // 40 steps of 20 ms give the slide 800 ms of looper time, with a draw after each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.getMenu()));

        // Runs the menu item with id 5 with no flags. getNextStartedActivity then reads the
        // recorded intent, since Robolectric does not launch the activity.
        main.getMenu().getMenu().performIdentifierAction(5, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), next.getComponent().getClassName());
    }
}
