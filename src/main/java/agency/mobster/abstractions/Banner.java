/*
 * A transparent FrameLayout that holds a web view with a close button on top and acts as the
 * listener for both loading and user actions. show() queues a BannerLoader on a shared pool with
 * this view as its listener. onBannerParamsLoaded stores the data and loads the banner page, and
 * onBannerReady injects the banner data through JavaScript, starts the close button and reveals
 * the page. bannerData doubles as the active flag: the close paths null it, and every handler that
 * checks it then does nothing.
 */
package agency.mobster.abstractions;

import agency.mobster.activities.URLNavigator;
import agency.mobster.customs.CButton;
import agency.mobster.customs.CWebView;
import agency.mobster.data.BannerData;
import agency.mobster.enums.BannerType;
import agency.mobster.interfaces.OnBannerActionListener;
import agency.mobster.interfaces.OnBannerLoadingListener;
import agency.mobster.runnables.BannerLoader;
import agency.mobster.runnables.BannerReloader;
import agency.mobster.runnables.HttpCallTask;
import agency.mobster.utils.OSUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Banner extends FrameLayout implements OnBannerActionListener, OnBannerLoadingListener {

    /**
     * Shared by all banners and sized to core count plus one; loaders and reloaders both run here.
     */
    private final static ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()+1);
    protected BannerData bannerData;
    protected CButton clsButton;
    private Context context;
    protected CWebView webView;

    public Banner(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
        // Full width with height from content; FlexBanner later casts these params back to
        // FrameLayout.LayoutParams to set gravity.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        webView = new CWebView(context, this);

        clsButton = new CButton(context);
        clsButton.setButtonCloseListener(this);

        addView(webView);
        addView(clsButton);

    }

    @Override
    public void onBannerClose() {
        if(bannerData!=null && webView!=null && clsButton!=null) {
            // A blank page and a cleared cache stop the old banner content before the views are
            // hidden.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            clsButton.setVisibility(View.GONE);
            clsButton.setUseAnimation(false);
            webView.setVisibility(View.GONE);
            // Only this close path requests the data's close URL, as a GET on the AsyncTask pool;
            // the open-close path skips it.
            new HttpCallTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "GET", bannerData.getClose_obj_url());
            this.bannerData = null;
        }
    }

    @Override
    public void onBannerOpenClose(String url) {
        if(webView!=null && clsButton!=null && bannerData!=null) {
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            clsButton.setVisibility(View.GONE);
            clsButton.setUseAnimation(false);
            webView.setVisibility(View.GONE);
            bannerData = null;
        }
    }

    @Override
    public void onBannerOpenLink(String url) {
        // wasUsed lets a banner open at most one link.
        if(bannerData!=null && !bannerData.isWasUsed()) {
            try {
                if (bannerData.isOpenInBrowser()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } else {
                    Intent intent = new Intent(context, URLNavigator.class);
                    // Opens the in-app navigator with the link as its "url" extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            } finally {
                // The banner is marked used even when startActivity throws, so a failed launch
                // still blocks later links.
                bannerData.setWasUsed();
            }
        }
    }

    @Override
    public void onBannerParamsLoaded(BannerData banner) {
        // Stored before the null check, so a null argument clears any current banner.
        this.bannerData = banner;
        if(bannerData!=null && webView !=null && clsButton!=null) {
            clsButton.setDuration(banner.getClose_obj_delay());
            clsButton.setUseAnimation(banner.isClose_obj_anim());
            webView.loadUrl(banner.getBanner_resource_url());
        }
    }

    @Override
    public void onBannerReady() {
        if(bannerData!=null && webView !=null ) {
            // banner_data is inserted into the script unquoted, so it must already be a JavaScript
            // literal; setBannerData runs before Animation.Play.
            webView.loadUrl("javascript:Mobster.setBannerData("+bannerData.getBanner_data()+")");
            clsButton.startWithDelay();
            webView.loadUrl("javascript:Mobster.Animation.Play()");
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBannerReload(String request) {
        // Reloads are queued only while a banner is active.
        if(bannerData!=null) {
            BannerReloader bannerReloader = new BannerReloader();
            bannerReloader.setBannerLoadingListener(this);
            bannerReloader.setRequest(request);
            executorService.execute(bannerReloader);
        }
    }

    @Override
    public void onBannerReloadingFailed() {
        // A failed reload closes the banner only after a link has been opened from it; otherwise
        // the banner stays.
        if(bannerData!=null && bannerData.isWasUsed()) {
            onBannerClose();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(bannerData!=null) {
            final int screenHeight = OSUtils.getScreenHeight(context);
            final int screenWidth = OSUtils.getScreenWidth(context);
            // Horizontal size in landscape, vertical otherwise, dp times density, applied as a
            // square to the close button.
            final int closeButtonSizePx = (int)( (screenWidth > screenHeight? bannerData.getClose_obj_hsize() : bannerData.getClose_obj_vsize()) * OSUtils.getScreenDensity(context) );
            LayoutParams btlp = (LayoutParams) clsButton.getLayoutParams();
            btlp.width = closeButtonSizePx;
            btlp.height = closeButtonSizePx;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setButtonImageSource(int res) {
        if(clsButton !=null) {
            clsButton.setButtonImageSource(res);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Ignores the argument and always stays visible; hiding is done on the web view and button
        // instead.
        super.setVisibility(VISIBLE);
    }

    public void show(BannerType bannerType, final String key, final String value) {
        if(key!=null && value!=null ) {
            BannerLoader bannerLoader = new BannerLoader();
            bannerLoader.setBannerLoadingListener(this);
            bannerLoader.setContext(context);
            bannerLoader.setBannerType(bannerType);
            // A single-entry map of the request key to its value; a null key or value skips
            // loading entirely.
            bannerLoader.setHashMap(new HashMap<String,String>() {{
                put(key, value);
            }});
            executorService.execute(bannerLoader);
        }
    }
}
