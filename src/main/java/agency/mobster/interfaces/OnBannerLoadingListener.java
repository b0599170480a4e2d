/*
 * Receives parsed banner data from both runnables; only BannerReloader reports failure.
 */
package agency.mobster.interfaces;

import agency.mobster.data.BannerData;

public interface OnBannerLoadingListener {
    void onBannerParamsLoaded(BannerData bannerData);
    void onBannerReloadingFailed();
}
