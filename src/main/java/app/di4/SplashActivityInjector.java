/*
 * Declares the Dagger subcomponent for SplashActivity; its Builder makes an injector from an
 * activity instance.
 */
package app.di4;

import com.selronia.android.manager.ui.splash.SplashActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashActivityInjector extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
