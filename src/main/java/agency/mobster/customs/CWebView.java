package agency.mobster.customs;

import agency.mobster.Mobster;
import agency.mobster.interfaces.OnBannerActionListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class CWebView extends WebView {

    private OnBannerActionListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public CWebView(Context context, OnBannerActionListener listener) {
        super(context);
        this.listener = listener;
        this.setWebViewClient(new CustomWebViewClient());

        WebSettings settings = this.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setLoadWithOverviewMode(false);
            settings.setPluginState(WebSettings.PluginState.ON);
            // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Mixed-content modes exist only from API 21; compatibility mode allows some
            // plain-HTTP resources inside HTTPS pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A hardware layer is used from API 19 on; older versions get a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            super.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.setVisibility(View.GONE);
        // The view keeps full width but only 1 pixel of height until its layout params are
        // replaced.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    private final class CustomWebViewClient extends WebViewClient {

        // Handles "mobster://<action>" messages sent by the banner page.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled here and must not be loaded. A
            // false result, for other schemes or an unlisted mobster authority, lets navigation go
            // ahead.
            boolean isBeenUsed = false;
            Log.d(Mobster.getTAG(), "Banner MSG: '" + url + "'");
            Uri uri = Uri.parse(url);

            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme.equals("mobster")) {
                    switch (uri.getAuthority()) {
                        case "ready": {
                            listener.onBannerReady();
                            isBeenUsed = true;
                            break;
                        }
                        // The URL is consumed even when "link" is missing; the listener is just
                        // not called.
                        case "open": {
                            String link = uri.getQueryParameter("link");
                            if (link != null) {
                                listener.onBannerOpenLink(link);
                            }
                            isBeenUsed = true;
                            break;
                        }
                        case "close": {
                            listener.onBannerClose();
                            isBeenUsed = true;
                            break;
                        }
                        case "open_close": {
                            String olink = uri.getQueryParameter("link");
                            if (olink != null) {
                                listener.onBannerOpenLink(olink);
                            }

                            String rlink = uri.getQueryParameter("rlink");
                            listener.onBannerOpenClose(rlink);

                            isBeenUsed = true;
                            break;
                        }

                        case "reload": {
                            // For "reload", the "link" parameter carries the request URL passed to
                            // the listener.
                            String request = uri.getQueryParameter("link");
                            if (request != null) {
                                listener.onBannerReload(request);
                            }

                            isBeenUsed = true;
                            break;
                        }
                    }
                }
            }

            return isBeenUsed;
        }
    }
}
