/*
 * Drives a CButton through startWithDelay on Robolectric's paused main looper and checks which of
 * its three children is visible as the looper clock moves on. start builds each button with the
 * shared close flag as its listener and returns before any posted work runs. idle advances the
 * clock. Each assertion depends on how much looper time has passed since start, so the order of
 * the idle calls matters. Child 1 is read as a TextView holding the count, and child 2 is the view
 * whose click closes the button.
 */
package agency.mobster.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CButtonTest {

    /**
     * A one-element array so the lambda listener can write to it. It stays false until a click
     * fires the close listener.
     */
    private final boolean[] closed = new boolean[1];

    /**
     * The listener, duration and animation flag are all set before startWithDelay. Nothing posted
     * by the start has run yet when the button is returned.
     */
    private CButton start(int delay, boolean animate) {
        CButton button = new CButton(RuntimeEnvironment.getApplication());
        button.setButtonCloseListener(() -> closed[0] = true);
        button.setDuration(delay);
        button.setUseAnimation(animate);
        button.startWithDelay();
        return button;
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task due by then.
     * idle(0) runs only the tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void withoutAnimationTheCrossShowsAfterTheDelayAndANegativeDelayHidesTheButton() {
        CButton now = start(0, false);
        CButton later = start(2, false);
        CButton never = start(-1, false);
        assertEquals(View.VISIBLE, now.getVisibility());
        assertEquals(View.INVISIBLE, now.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, later.getChildAt(1).getVisibility());
        // The zero-delay cross is still invisible right after start. It shows only once the looper
        // runs its due tasks.
        idle(0);
        assertEquals(View.VISIBLE, now.getChildAt(2).getVisibility());
        // At 1990 ms the 2-delay button is still short of its delay, and the next 20 ms crosses
        // it. This shows the delay is counted in seconds.
        idle(1990);
        assertEquals(View.INVISIBLE, later.getChildAt(2).getVisibility());
        idle(20);
        assertEquals(View.VISIBLE, later.getChildAt(2).getVisibility());
        later.getChildAt(2).performClick();
        assertTrue(closed[0]);
        // A negative delay without animation hides the whole button at once. After 5 s its cross
        // has still not appeared.
        assertEquals(View.GONE, never.getVisibility());
        idle(5000);
        assertEquals(View.INVISIBLE, never.getChildAt(2).getVisibility());
    }

    @Test
    public void withAnimationTheRingCountsDownTheSecondsThenGivesWayToTheCross() {
        // Even with a delay of -5 the animated button shows the ring at once, and the count starts
        // at "1".
        CButton button = start(-5, true);
        TextView count = (TextView) button.getChildAt(1);
        assertEquals(View.VISIBLE, button.getChildAt(0).getVisibility());
        assertEquals("1", count.getText().toString());
        // Runs pending main-looper tasks one at a time, so the checks below see the exact step at
        // which the cross becomes visible.
        while (button.getChildAt(2).getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.GONE, button.getChildAt(0).getVisibility());
        assertEquals("0", count.getText().toString());
    }
}
