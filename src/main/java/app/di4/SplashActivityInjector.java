package app.di4;

import com.selronia.android.manager.ui.splash.SplashActivity;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one SplashActivity instance.
 */
public interface SplashActivityInjector extends AndroidInjector<SplashActivity> {
    interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
