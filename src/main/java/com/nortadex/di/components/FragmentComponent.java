/*
 * Component contract that adds IdentificationPresenter field injection to every accessor it
 * inherits from ApplicationComponent.
 */
package com.nortadex.di.components;

import com.nortadex.screen.identification.IdentificationPresenter;

public interface FragmentComponent extends ApplicationComponent {
     void inject(IdentificationPresenter identificationPresenter);
}
