/*
 * Exercises the login screen against the local API. signIn fills both fields and taps login, and
 * waitFor idles the looper until the async result lands. Good credentials must store the returned
 * session both in the component's UserConfig and in a new instance. They must also start
 * MainActivity as a cleared new task, finish the screen, and keep the password and session out of
 * the log. Bad or empty credentials must show the server's message in the snackbar. The file also
 * checks CustomSubscriber with a non-JSON error body, and the two-page pager with its dot
 * indicator and site link. open builds a new activity before each test, and idle drains the looper
 * after it.
 */
package com.nortadex.screen.identification;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.screen.lists.main.MainActivity;
import com.nortadex.widgets.CustomSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {
    /**
     * Rebuilt before every test by open, so no screen state carries between tests.
     */
    private IdentificationActivity activity;

    @Before
    public void open() throws Exception {
        // Points the hosts at the local server before the activity is created.
        TestHosts.api();
        activity = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
    }

    @After
    public void idle() {
        // runs ButterKnife's pending click re-enable, which would otherwise be dropped
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads through the app component's UserConfig. The first test separately checks a new
     * instance to prove the value was persisted.
     */
    private UserConfig config() {
        return ((AndroidApplication) activity.getApplication()).getComponent().provideUserConfig();
    }

    /**
     * Both fields are filled before the click, so the login handler sees this pair.
     */
    private void signIn(String login, String pass) {
        ((EditText) activity.findViewById(R.id.etLogin)).setText(login);
        ((EditText) activity.findViewById(R.id.etPass)).setText(pass);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void goodCredentialsSaveTheSessionAndOpenTheMainListInANewTask() throws Exception {
        signIn("demo", "demo2024");
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, with no extra flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        assertEquals("5f2b9c71d04e4a86b3e1c9a7d6f0e812", config().getSession());
        assertEquals("5f2b9c71d04e4a86b3e1c9a7d6f0e812", new UserConfig(activity).getSession());
        // Scans every captured log message. The message itself is the failure text, so a leak
        // shows which entry held it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("demo2024") || item.msg.contains("5f2b9c71d04e4a86b3e1c9a7d6f0e812"));
    }

    @Test
    public void wrongOrEmptyCredentialsShowTheServersRefusalInTheSnackbar() throws Exception {
        signIn("demo", "wrong");
        waitFor(() -> snackbar("Неверный логин или пароль"));
        // An empty password is refused with its own message, which replaces the previous snackbar
        // text.
        signIn("demo", "");
        waitFor(() -> snackbar("Введите логин и пароль"));
        // After both refusals nothing was started and no session was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(config().getSession());
    }

    @Test
    public void aRefusalWhoseBodyIsNotJsonIsPassedOnAsItIs() {
        List<String> messages = new ArrayList<>();
        // Only onErrorMessage records anything. The other two callbacks are empty, so the list
        // holds only the text passed on by onError.
        new CustomSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onErrorServer() {
            }

            @Override
            public void onErrorMessage(String message) {
                messages.add(message);
            }
        }.onError(new HttpException(Response.error(404, ResponseBody.create(null, "Not found"))));
        assertEquals("[Not found]", messages.toString());
    }

    /**
     * The snackbar's text view exists only once a snackbar is shown, hence the null check.
     */
    private boolean snackbar(String text) {
        TextView view = (TextView) activity.findViewById(R.id.snackbar_text);
        return view != null && view.getText().toString().equals(text);
    }

    @Test
    public void linksSwitchPagesAndOpenTheSite() throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // tvReg moves the pager to page 1, and the indicator's filled dot follows without waiting.
        activity.findViewById(R.id.tvReg).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, filledDot());
        // Waits until a tvLogin view can be found before tapping it back to page 0.
        waitFor(() -> activity.findViewById(R.id.tvLogin) != null);
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, filledDot());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvLink).performClick();
        // The site link fires an ACTION_VIEW intent whose data is the site_url string.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(activity.getString(R.string.site_url), site.getDataString());
    }

    /** Draws the indicator: a dot for each page, and the index of the filled one. */
    private int filledDot() {
        // A Canvas subclass records the Paint style of each drawCircle instead of drawing. Any
        // other draw call is ignored.
        List<Paint.Style> dots = new ArrayList<>();
        activity.findViewById(R.id.indicators).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(paint.getStyle());
            }
        });
        // Exactly two circles are expected. indexOf returns -1 if none is filled.
        assertEquals(2, dots.size());
        return dots.indexOf(Paint.Style.FILL);
    }
}
