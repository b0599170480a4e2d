/*
 * A callback with a single method, for a banner close event.
 */
package agency.mobster.interfaces;

public interface OnBannerCloseListener {
    void onBannerClose();
}
