/*
 * Contract the presenter uses to push the stored favorite state back to the screen.
 */
package com.nortadex.screen.info;

import com.nortadex.base.MvpBaseView;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface FullInfoView extends MvpBaseView, MvpView {

    void isFavorite(boolean value);

}
