package agency.mobster;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agency.mobster.abstractions.Banner;
import agency.mobster.activities.URLNavigator;
import agency.mobster.runnables.BannerReloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nortadex.stubs.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FlexLayoutTest {

    private static final String SETTINGS = AdServer.settings;
    private AdServer server;
    private String base;
    private Activity activity;
    private Banner banner;
    private WebView web;

    private List<String> show() throws Exception {
        server = AdServer.start(0);
        AdServer.requests.clear();
        base = "https://127.0.0.1:" + server.port() + "/";
        System.setProperty("mobster.url", base);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FlexLayout flex = new FlexLayout(activity);
        activity.setContentView(flex);
        Mobster.init(activity, "app-1");
        flex.show("r1");
        banner = (Banner) flex.getChildAt(1);
        web = (WebView) banner.getChildAt(0);
        waitFor(() -> web.getUrl() != null);
        // The page's part: its mobster:// links in order (ready, open, open_close, reload, close)
        Scanner page = new Scanner(new URL(web.getUrl()).openStream(), "UTF-8").useDelimiter("\\A");
        Matcher m = Pattern.compile("mobster://[^'\"]*").matcher(page.next());
        List<String> messages = new ArrayList<>();
        while (m.find()) messages.add(m.group().replace("&amp;", "&"));
        return messages;
    }

    @After
    public void stop() {
        if (server != null)
            server.stop();
        AdServer.settings = SETTINGS;
    }

    private void send(String message) {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showLoadsTheSettingsAndPageAndItsMessagesDriveTheBannerUntilTheCloseUrl() throws Exception {
        AdServer.settings = SETTINGS.replace("TOP_RIGHT", "BOTTOM_RIGHT");
        List<String> messages = show();
        String query = AdServer.requests.get(0);
        assertTrue(query, query.startsWith("/app/ssp/flex/v2?appid=app-1&uid=d111f50a599b0a9fe3ef9e1c6b68ec88&android_id=device-1&"));
        assertTrue(query, query.contains("&rhash=r1&w=320&h=470&o=portrait&dpi=160&density=1.0"));
        assertEquals(base + "banner?type=flex&rhash=r1", web.getUrl());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        FrameLayout button = (FrameLayout) banner.getChildAt(1);
        assertEquals(Gravity.TOP | Gravity.END, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
        assertEquals(View.GONE, web.getVisibility());

        send(messages.get(0));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        FrameLayout.LayoutParams webParams = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertEquals(94, webParams.height);
        assertEquals(22, webParams.topMargin);
        assertEquals(45, button.getLayoutParams().width);
        assertEquals("javascript:Mobster.Animation.Play()", web.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, button.getChildAt(2).getVisibility());

        send(messages.get(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(URLNavigator.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "landing?rhash=r1", opened.getStringExtra("url"));
        send(messages.get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdServer.settings = SETTINGS.replace("webview", "browser");
        send(messages.get(3));
        waitFor(() -> web.getUrl().startsWith("https:"));
        assertEquals("/app/ssp/flex/v2?rhash=r1", AdServer.requests.get(AdServer.requests.size() - 1));
        send(messages.get(1));
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(base + "landing?rhash=r1", opened.getDataString());

        button.getChildAt(2).performClick();
        waitFor(() -> AdServer.requests.contains("/close?rhash=r1"));
        assertEquals("about:blank", web.getUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void aReloadWithNoListenerYetEndsQuietly() {
        new BannerReloader().run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openCloseOpensTheLinkAndHidesTheBannerWithoutTheCloseUrl() throws Exception {
        List<String> messages = show();
        send(messages.get(0));
        send(messages.get(2));
        assertEquals(base + "landing?rhash=r1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(View.GONE, web.getVisibility());
        send(messages.get(4));
        Thread.sleep(300);
        assertFalse(AdServer.requests.contains("/close?rhash=r1"));
    }
}
