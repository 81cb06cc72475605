/*
 * Fills the four injectable fields of a CustomerFilterFragment from Dagger providers. The
 * constructor only stores one provider per dependency. injectMembers asks each provider for a
 * value once per call and passes it to a static setter that writes one field. The setters assign
 * the fields directly, so CustomerFilterFragment, which sits in this package, must keep those
 * fields non-private.
 */
package app.customer.filter;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

public final class DashboardMembersInjector implements MembersInjector<CustomerFilterFragment> {
    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<NavigationResolver> navigatorProvider;

    private final javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public DashboardMembersInjector(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<NavigationResolver> navigatorProvider,
                                    javax.inject.Provider<PreferencesHelper> preferencesHelperProvider,
                                    javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.gsonProvider = gsonProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(CustomerFilterFragment instance) {
        // Providers are queried in a fixed order, Gson first. If a provider throws, the call stops
        // and the fields after it stay unassigned.
        injectGson(instance, gsonProvider.get());
        injectSession(instance, navigatorProvider.get());
        injectNavigator(instance, preferencesHelperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }


    public static void injectGson(CustomerFilterFragment instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Assigns the NavigationResolver argument to the fragment's navigator field.
     */
    public static void injectSession(CustomerFilterFragment instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    /**
     * Assigns the PreferencesHelper argument to the fragment's preferencesHelper field; the
     * parameter type decides which field is written.
     */
    public static void injectNavigator(CustomerFilterFragment instance, PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    /**
     * Because it is static, it can set the factory on any fragment without building this injector.
     */
    public static void injectViewModelFactory(CustomerFilterFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
