package app.di4;

import zuper.features.auth.faceauth.FacialAuthenticationActivity;

/**
 * Injects FacialAuthenticationActivity members; Builder produces the injector for each instance.
 */
public interface FacialAuthenticationActivitySubcomponent extends dagger.android.AndroidInjector<FacialAuthenticationActivity> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<FacialAuthenticationActivity> {}
}
