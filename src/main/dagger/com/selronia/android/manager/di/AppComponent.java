package com.selronia.android.manager.di;

import android.app.Application;

import com.selronia.android.manager.ManagerApplication;

import javax.inject.Singleton;

import app.di4.AppModule;
import app.di4.FeatureModule;
import app.di4.NavigatorModule;
import app.di4.PresenterModule;
import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The application graph. Each part adds its modules and bindings here. LoginModule belongs to the
 * login screen's subcomponent (LoginActivityInjector), which has the activity.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        AppBindings.class,
        NavigatorModule.class,
        FeatureModule.class,
        PresenterModule.class,
        InjectorBindings.class,
        NavigationBindings.class,
        ViewModelBindings.class,
        WorkerBindings.class,
})
public interface AppComponent {

    void inject(ManagerApplication application);

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Application application);
    }
}
