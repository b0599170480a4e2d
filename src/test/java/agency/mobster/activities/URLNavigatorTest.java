package agency.mobster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agency.mobster.R;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class URLNavigatorTest {

    private static final String LANDING = "https://127.0.0.1/landing?rhash=r1";
    private static final String APP_LINK = "intent://127.0.0.1/landing?rhash=r1&app=1#Intent;scheme=https;"
            + "S.browser_fallback_url=https%3A%2F%2F127.0.0.1%2Flanding%3Frhash%3Dr1;end";

    private URLNavigator open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), URLNavigator.class).putExtra("url", LANDING);
        return Robolectric.buildActivity(URLNavigator.class, intent).setup().get();
    }

    @Test
    public void opensTheLinkGoesBackAndForwardAndSendsIntentLinksToAnAppOrTheirFallback() {
        URLNavigator navigator = open();
        WebView web = (WebView) navigator.findViewById(R.id.web_view);
        assertEquals(LANDING, web.getUrl());
        shadowOf(web).pushEntryToHistory(LANDING);
        shadowOf(web).pushEntryToHistory(LANDING + "&page=2");
        navigator.findViewById(R.id.go_back).performClick();
        assertEquals(LANDING, web.getUrl());
        navigator.findViewById(R.id.go_forward).performClick();
        assertEquals(LANDING + "&page=2", web.getUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APP_LINK));
        assertEquals(LANDING, web.getUrl());
        assertFalse(navigator.isFinishing());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LANDING));
        navigator.findViewById(R.id.close_webview).performClick();
        assertTrue(navigator.isFinishing());

        ComponentName app = new ComponentName("com.example.shop", "com.example.shop.LinkActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        filter.addDataAuthority("127.0.0.1", null);
        shadowOf(navigator.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(navigator.getPackageManager()).addIntentFilterForActivity(app, filter);
        navigator = open();
        web = (WebView) navigator.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APP_LINK));
        Intent started = shadowOf(navigator).getNextStartedActivity();
        assertEquals(LANDING + "&app=1", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(navigator.isFinishing());
    }
}
