/*
 * Banner action callbacks (open/close signal, link opening, readiness, reload request) plus the
 * inherited close callback.
 */
package agency.mobster.interfaces;

public interface OnBannerActionListener extends OnBannerCloseListener {
    void onBannerOpenClose(String sign);

    void onBannerOpenLink(String url);

    void onBannerReady();

    void onBannerReload(String request);
}
