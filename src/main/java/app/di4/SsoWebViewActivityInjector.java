/*
 * Declares the Dagger subcomponent for SsoWebViewActivity; its Builder makes an injector from an
 * activity instance.
 */
package app.di4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import zuper.features.auth.login.ui.SsoWebViewActivity;

@Subcomponent
public interface SsoWebViewActivityInjector extends AndroidInjector<SsoWebViewActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SsoWebViewActivity> {}
}
