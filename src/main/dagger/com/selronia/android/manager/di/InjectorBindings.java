package com.selronia.android.manager.di;

import app.di4.SplashActivityInjector;

import com.selronia.android.manager.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds each activity, fragment, service and receiver to its injector (the AndroidInjector
 * interfaces in app/di4, app/di, app/inject*, app/injection*).
 */
@Module(subcomponents = {
        SplashActivityInjector.class,
})
public abstract class InjectorBindings {

    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> splashActivity(SplashActivityInjector.Builder factory);
}
