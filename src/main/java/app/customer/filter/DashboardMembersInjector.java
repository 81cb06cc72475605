package app.customer.filter;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

/**
 * Each static setter assigns one fragment field directly, so those fields must stay at least
 * package-visible. Go by the field each body sets, not the method name.
 */
public final class DashboardMembersInjector implements MembersInjector<CustomerFilterFragment> {

    public static void injectGson(CustomerFilterFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectSession(CustomerFilterFragment instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }

    /**
     * Sets preferencesHelper, not a navigator.
     */
    public static void injectNavigator(CustomerFilterFragment instance, PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void injectViewModelFactory(CustomerFilterFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
