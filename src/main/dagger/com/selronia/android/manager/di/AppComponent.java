package com.selronia.android.manager.di;

import android.app.Application;

import com.selronia.android.manager.ManagerApplication;

import javax.inject.Singleton;

import app.di4.AppModule;
import app.di4.NavigatorModule;
import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The application graph. Each part adds its modules and injector bindings here.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        AppBindings.class,
        NavigatorModule.class,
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
