package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.auth.login.ui.SsoWebViewActivity;

/**
 * Builder yields an injector bound to one SsoWebViewActivity instance.
 */
public interface SsoWebViewActivityInjector extends AndroidInjector<SsoWebViewActivity> {
    interface Builder extends AndroidInjector.Factory<SsoWebViewActivity> {}
}
