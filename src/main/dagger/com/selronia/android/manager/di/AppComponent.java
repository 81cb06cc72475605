/*
 * Declares the singleton application graph built from the listed modules, and its only entry
 * point: a factory that takes the Application as a bound instance. Dagger checks the whole graph
 * at compile time. A key bound twice across these modules, or a map key repeated within one map,
 * fails the build. The order of the module list does not matter.
 */
package com.selronia.android.manager.di;

import android.app.Application;

import com.selronia.android.manager.ManagerApplication;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import app.di4.AppModule;
import app.di4.FeatureModule;
import app.di4.NavigatorModule;
import app.di4.PresenterModule;

/**
 * The application graph. Each part adds its modules and injector bindings here.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        NavigatorModule.class,
        FeatureModule.class,
        PresenterModule.class,
        AppBindings.class,
        InjectorBindings.class,
        NavigationBindings.class,
        ViewModelBindings.class,
        StockBindings.class,
        LineItemBindings.class,
        PlacesBindings.class,
        PropertyBindings.class,
        SalesBindings.class,
        QuoteFormBindings.class,
        InvoiceBindings.class,
        WorkerBindings.class,
        DashboardBindings.class,
        TimesheetBindings.class,
        CustomerBindings.class,
        NewJobBindings.class,
        JobDetailBindings.class,
        AccountBindings.class,
        CoreBindings.class,
        LinksBindings.class,
        ChatBindings.class,
        PeopleBindings.class,
        BroadcastBindings.class,
        NotesBindings.class,
        PushBindings.class,
        AssetBindings.class,
})
public interface AppComponent {

    // Fills ManagerApplication's @Inject fields. This must run before any of those fields is read.
    void inject(ManagerApplication application);

    @Component.Factory
    interface Factory {
        /**
         * The Application passed here becomes a binding that every module in the graph can
         * request.
         */
        AppComponent create(@BindsInstance Application application);
    }
}
