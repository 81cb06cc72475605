/*
 * Subcomponent injecting FacialAuthenticationActivity; Dagger implements the Builder, which
 * creates one injector per activity instance.
 */
package app.di4;

import zuper.features.auth.faceauth.FacialAuthenticationActivity;

@dagger.Subcomponent
public interface FacialAuthenticationActivitySubcomponent extends dagger.android.AndroidInjector<FacialAuthenticationActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<FacialAuthenticationActivity> {}
}
