package agency.mobster.example;

import static com.nortadex.TestHosts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortadex.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs FlexExampleActivity under Robolectric against the ad server stand-in (stubs/servers) and
 * prints what happens: mvn -B test -Dtest=FlexExample. No browser engine runs here, so this plays
 * the banner page's part: it reads the page the banner's web view loads and hands its mobster://
 * links to the web view's client, as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class FlexExample {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(0);
        // Set before the activity is built, because setup() runs onCreate, where Mobster.init and
        // flexLayout.show start the banner.
        System.setProperty("mobster.url", "https://127.0.0.1:" + server.port() + "/");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        FlexExampleActivity activity = Robolectric.buildActivity(FlexExampleActivity.class).setup().get();
        // Child 0 of the FlexLayout is the content TextView added in onCreate, so the banner is
        // taken as child 1.
        ViewGroup banner = (ViewGroup) activity.flexLayout.getChildAt(1);
        final WebView web = (WebView) banner.getChildAt(0);
        ViewGroup button = (ViewGroup) banner.getChildAt(1);

        waitFor(() -> web.getUrl() != null);
        System.out.println("Settings requested: " + AdServer.requests.get(0));
        // No engine runs the page here, so the test fetches it directly from the same URL.
        String page = read(web.getUrl());
        System.out.println("Settings received; the web view loads the banner page " + web.getUrl() + " (" + page.length() + " chars)");
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("(mobster://[^'\"]*)").matcher(page);
        while (m.find()) links.add(m.group(1).replace("&amp;", "&"));

        send(web, links.get(0));
        TextView count = (TextView) button.getChildAt(1);
        String shown = "";
        // Runs main-thread tasks one at a time until child 2, the cross, is visible. It prints
        // child 1's text only when it changes, so each countdown value appears once.
        while (button.getChildAt(2).getVisibility() != View.VISIBLE) {
            if (!count.getText().toString().equals(shown)) System.out.println("Close button countdown: " + (shown = count.getText().toString()));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        System.out.println("Close button shows its cross");

        send(web, links.get(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("Link opened in " + opened.getComponent().getShortClassName() + ": " + opened.getStringExtra("url"));

        // From now on the server's settings open links in the browser
        AdServer.settings = AdServer.settings.replace("webview", "browser");
        // Link 3 reloads the banner after the settings change; link 1 sent next yields an
        // ACTION_VIEW intent instead of an activity intent.
        send(web, links.get(3));
        waitFor(() -> web.getUrl().startsWith("https:"));
        System.out.println("Reloaded: " + AdServer.requests.get(AdServer.requests.size() - 1) + ", page " + web.getUrl());
        send(web, links.get(1));
        opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("Link opened in the browser: " + opened.getAction() + " " + opened.getData());

        send(web, links.get(4));
        // The close is confirmed on the server: the wait ends when the latest recorded request
        // starts with /close.
        waitFor(() -> AdServer.requests.get(AdServer.requests.size() - 1).startsWith("/close"));
        System.out.println("Banner closed, close URL called: " + AdServer.requests.get(AdServer.requests.size() - 1));
        server.stop();
    }

    /**
     * Does the page's part by calling shouldOverrideUrlLoading(WebView, String) directly and
     * ignores the returned flag.
     */
    private static void send(WebView web, String message) {
        System.out.println("Page sends " + message);
        web.getWebViewClient().shouldOverrideUrlLoading(web, message);
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes it throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
