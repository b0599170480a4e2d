/*
 * Layout fragment_auth is inflated and bound by the base class, so the bound fields are set before
 * any click handler runs. getPage marks this fragment as the AUTHORIZATION page, and
 * goToRegistration moves to the REGISTRATION page through show.
 */
package com.nortadex.screen.identification.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortadex.R;
import com.nortadex.screen.identification.IdentificationActivity;
import com.nortadex.screen.identification.page.PageFragment;

/**
 * Sign-in page: sends login and password to the presenter, opens the site, or switches to the
 * registration page.
 */
public class AuthFragment extends PageFragment {

    @BindView(R.id.etLogin)
    EditText etLogin;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.tvLink)
    TextView tvLink;

    @OnClick(R.id.btnLogin)
    public void onClick() {
        // Sends the raw text, empty strings included; no checks are made here.
        presenter.auth(etLogin.getText().toString(), etPass.getText().toString());
    }

    @OnClick(R.id.tvLink)
    public void openSite() {
        // If no app can view the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.site_url))));
    }

    @OnClick(R.id.tvReg)
    public void goToRegistration() {
        show(IdentificationActivity.PAGE.REGISTRATION);
    }

    @Override
    protected View onCreateBindView(View view, @Nullable Bundle savedInstanceState) {
        // The views are already bound, so the inflated view is returned unchanged.
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public IdentificationActivity.PAGE getPage() {
        return IdentificationActivity.PAGE.AUTHORIZATION;
    }
}
