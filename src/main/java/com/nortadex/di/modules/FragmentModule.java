/*
 * Dagger module that holds the fragment passed to its constructor and declares no provider
 * methods.
 */
package com.nortadex.di.modules;

import com.nortadex.base.BaseFragment;

import dagger.Module;

@Module
public class FragmentModule {
    private BaseFragment fragment;

    public FragmentModule(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
