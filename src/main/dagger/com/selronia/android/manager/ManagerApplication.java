package com.selronia.android.manager;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.evernote.android.job.JobManager;
import com.selronia.android.manager.di.DaggerAppComponent;

import java.util.Map;

import javax.inject.Inject;

import app.helpers.AppWorkerFactory;
import app.helpers.LanguageManager;
import com.airbnb.mvrx.Mavericks;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import ui.base.AssistedViewModelFactory;
import ui.base.BaseViewModel;
import ui.base.LifecycleStateProvider;
import ui.base.ViewModelFactoryProvider;
import zuper.libraries.core.ui.base.AppConfigProvider;

/**
 * The app: builds the Dagger graph once, at process start, hands out the injectors that
 * activities, fragments, services and receivers ask for through AndroidInjection, and gives
 * WorkManager the app's worker factory, ui.base.ViewModelFactory the Mavericks view models' factories and
 * the job manager the creator of the app's scheduled jobs. The large-image viewer's library loads through Glide.
 */
public class ManagerApplication extends Application
        implements HasAndroidInjector, AppConfigProvider, Configuration.Provider, ViewModelFactoryProvider,
        LifecycleStateProvider {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    AppWorkerFactory workerFactory;

    @Inject
    Map<Class<? extends BaseViewModel<?, ?>>, AssistedViewModelFactory<?, ?>> viewModelFactories;

    /** Made with the app's job creator (app.di4.ModuleProviders), so the jobs it runs later find it. */
    @Inject
    JobManager jobManager;

    /** The app's language, as it was chosen (or the device's), set before any screen reads it. */
    @Inject
    LanguageManager languageManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.factory().create(this).inject(this);
        languageManager.initLanguage();
        Mavericks.INSTANCE.initialize(this, null, null);
        com.github.piasy.biv.BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(this));
    }

    @NonNull
    @Override
    public Map<Class<? extends BaseViewModel<?, ?>>, AssistedViewModelFactory<?, ?>> getViewModelFactories() {
        return viewModelFactories;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    /** The state of the app's process as a whole: started while one of its screens is. */
    @NonNull
    @Override
    public Lifecycle.State lifecycleState() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
    }

    @Override
    public void initAppConfig() {
        WorkManager.getInstance(this);
    }

    @Override
    public String placesApiKey() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String key = metaData == null ? null : metaData.getString("com.google.android.geo.API_KEY");
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
