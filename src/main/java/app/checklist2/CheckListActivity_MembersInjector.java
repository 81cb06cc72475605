/*
 * Fills three fields of a CheckListActivity from Dagger providers. injectMembers asks each
 * provider for a value once per call and hands it to a static setter. The setters are public and
 * static, so a caller that already holds the objects can set the fields directly without any
 * providers.
 */
package app.checklist2;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

import navigation.Navigator;

import zuper.features.job_checklist.CheckListActivity;

public final class CheckListActivity_MembersInjector implements MembersInjector<CheckListActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Navigator> navigationResolverProvider;

    public CheckListActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Gson> gsonProvider, Provider<Navigator> navigationResolverProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.gsonProvider = gsonProvider;
        this.navigationResolverProvider = navigationResolverProvider;
    }

    public static void injectViewModelFactory(CheckListActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.appViewModelFactory = viewModelFactory;
    }

    public static void injectGson(CheckListActivity instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Despite its name, this writes the navigator field with the Navigator argument.
     */
    public static void injectConfig(CheckListActivity instance, Navigator navigationResolver) {
        instance.navigator = navigationResolver;
    }

    @Override
    public void injectMembers(CheckListActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectGson(instance, gsonProvider.get());
        injectConfig(instance, navigationResolverProvider.get());
    }
}
