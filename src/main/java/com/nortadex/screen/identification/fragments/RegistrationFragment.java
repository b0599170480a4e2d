/*
 * The registration page of the identification pager. It reports REGISTRATION from getPage,
 * inflates fragment_registration and returns the view from onCreateBindView unchanged. goToAuth
 * asks the host activity to switch to the AUTHORIZATION page.
 */
package com.nortadex.screen.identification.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.nortadex.R;
import com.nortadex.screen.identification.IdentificationActivity;
import com.nortadex.screen.identification.page.PageFragment;

public class RegistrationFragment extends PageFragment {


    /**
     * Called by the tvLogin click listener that RegistrationFragment_ViewBinding attaches.
     */
    @OnClick
    public void goToAuth() {
        show(IdentificationActivity.PAGE.AUTHORIZATION);
    }

    @Override
    protected View onCreateBindView(View view, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public IdentificationActivity.PAGE getPage() {
        return IdentificationActivity.PAGE.REGISTRATION;
    }
}
