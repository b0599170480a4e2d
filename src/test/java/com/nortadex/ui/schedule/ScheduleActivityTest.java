/*
 * Opens the schedule screen against the local test API and waits for its week list to load. It
 * then expands Monday's row and taps its second title. The intent that this starts is built into a
 * FullInfoActivity, whose name field must show the same title. Waits poll because the list and the
 * title's screen are filled in the background.
 */
package com.nortadex.ui.schedule;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.screen.info.FullInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void showsTheWeekExpandsADayAndOpensATitle() throws Exception {
        // Starts the local test API, or reuses it, before the activity requests its data.
        TestHosts.api();
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvList);
        assertEquals(13, a.getMenu().getCheckedItem().getItemId());
        // The adapter is set and rows are laid out only after the response arrives, so both are
        // polled for.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // One row for each day of the week.
        assertEquals(7, list.getAdapter().getItemCount());
        View monday = list.getChildAt(0);
        assertEquals("Понедельник", ((TextView) monday.findViewById(R.id.tvName)).getText().toString());
        ViewGroup titles = (ViewGroup) monday.findViewById(R.id.llContent);
        assertEquals(2, titles.getChildCount());
        // A day's titles stay hidden until its row is clicked.
        assertEquals(View.GONE, titles.getVisibility());
        monday.performClick();
        assertEquals(View.VISIBLE, titles.getVisibility());

        View title = titles.getChildAt(1);
        assertEquals("19:45", ((TextView) title.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("Сад из стекла / Garasu no Niwa", ((TextView) title.findViewById(R.id.tvName)).getText().toString());
        title.performClick();
        // The next activity may start after further background work, so the test polls for it
        // before taking the intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullInfoActivity.class.getName(), next.getComponent().getClassName());
        FullInfoActivity info = Robolectric.buildActivity(FullInfoActivity.class, next).setup().get();
        assertEquals("Сад из стекла / Garasu no Niwa", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
    }
}
