/*
 * Mosby view contract adding a short message and a server-error notice.
 */
package com.nortadex.base;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface MvpBaseView extends MvpView {

    void showMessage(String message);

    void errorServer();
}
