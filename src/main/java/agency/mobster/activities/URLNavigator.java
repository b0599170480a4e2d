package agency.mobster.activities;

import agency.mobster.Mobster;
import agency.mobster.R;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public final class URLNavigator extends Activity implements View.OnClickListener {

    WebView webView;

    @Override
    public void onClick(View view) {
        // Each id is checked separately; back and forward do nothing when the history has no entry
        // in that direction.
        int id = view.getId();
        if(id == R.id.go_back) {
            if(webView.canGoBack()) {
                webView.goBack();
            }
        }
        if(id == R.id.go_forward) {
            if(webView.canGoForward()) {
                webView.goForward();
            }
        }
        if(id == R.id.close_webview) {
            finish();
        }
    }

    @Override
    @SuppressWarnings({"deprecation"})
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // Navigation uses the layout's own buttons, so the action bar is hidden when present.
        if (actionBar != null) actionBar.hide();
        super.setContentView(R.layout.activity_url_navigator);
        // The extra is set by Banner.onBannerOpenLink.
        String url = getIntent().getExtras().getString("url");
        if(url==null) {
            finish();
        }
        findViewById(R.id.close_webview).setOnClickListener(this);
        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.go_forward).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new NavigatorWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cached copies are used even when expired, and the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
    }

    private final class NavigatorWebViewClient extends WebViewClient {

        // Opens intent:// links in a matching app, otherwise loads their browser fallback
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith("intent://")) {
                try {
                    final Context context = view.getContext();
                    // A parse failure lands in the catch and falls through to returning false.
                    final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // BROWSABLE together with the cleared component and selector means only
                        // activities that accept browsable links can be chosen, not a component
                        // named in the link.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.stopLoading();
                        final PackageManager packageManager = context.getPackageManager();
                        // MATCH_DEFAULT_ONLY limits resolution to activities that also accept the
                        // default category, which are the ones startActivity would reach.
                        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo != null) {
                            context.startActivity(intent);
                            // The navigator closes once the external app takes over.
                            URLNavigator.this.finish();
                            return true;
                        } else {
                            final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null)
                                view.loadUrl(fallbackUrl);
                            // Consumed even with no fallback, leaving the stopped page as it is.
                            return true;
                        }
                    }
                } catch (URISyntaxException e) {
                    Log.d(Mobster.getTAG(), "Can't resolve intent");
                }
            }
            // false lets the WebView load ordinary links itself.
            return false;
        }

    }
}
