/*
 * The base for identification pages, each of which acts as its own IdentificationView.
 * onCreateView builds the fragment component from the application's component, creates a presenter
 * bound to this fragment and injects it, then prepares a progress dialog. The presenter's show and
 * dismiss toggle that dialog. error forwards text to the host's show. success starts MainActivity
 * in a fresh task and finishes the host. Subclasses supply getPage for
 * IdentificationActivity.showPage.
 */
package com.nortadex.screen.identification.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.base.BaseFragment;
import com.nortadex.di.components.DaggerFragmentComponent;
import com.nortadex.di.components.FragmentComponent;
import com.nortadex.di.modules.FragmentModule;
import com.nortadex.screen.identification.IdentificationActivity;
import com.nortadex.screen.identification.IdentificationPresenter;
import com.nortadex.screen.identification.IdentificationView;
import com.nortadex.screen.lists.main.MainActivity;

public abstract class PageFragment extends BaseFragment implements IdentificationView {

    private FragmentComponent component;
    public IdentificationPresenter presenter;
    private Dialog dialog;

    /**
     * The host's Application must be an AndroidApplication, or this cast throws
     * ClassCastException.
     */
    private void initInjectors() {
        component = DaggerFragmentComponent.builder()
                .applicationComponent(((AndroidApplication) getActivity().getApplication()).getComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    private void initPresenter() {
        presenter = new IdentificationPresenter(this);
        // Depends on initInjectors having run first. Before that, getComponent returns null.
        getComponent().inject(presenter);
    }

    public FragmentComponent getComponent() {
        return component;
    }

    public abstract IdentificationActivity.PAGE getPage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initInjectors();
        initPresenter();
        // dialog exists only after onCreateView, so show() or dismiss() called earlier hits a null
        // field.
        dialog = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_progress)
                .create();
        return view;
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        activity().show(message);
    }

    @Override
    public void success() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a new task and clears the
        // activities already in it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        activity().finish();
    }

    /**
     * An overload of show that takes a page and hands it to the host's showPage. A null page is
     * ignored there.
     */
    protected void show(IdentificationActivity.PAGE page) {
        activity().showPage(page);
    }

}
