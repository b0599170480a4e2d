/*
 * Inflates getLayoutId() without attaching it to the container, binds ButterKnife fields on that
 * view, and returns whatever onCreateBindView gives back.
 */
package com.nortadex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nortadex.screen.identification.IdentificationActivity;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract View onCreateBindView(View view, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return onCreateBindView(view, savedInstanceState);
    }

    /**
     * Casts the host, so a fragment shown outside IdentificationActivity gets ClassCastException.
     */
    protected IdentificationActivity activity() {
        return (IdentificationActivity) getActivity();
    }
}
