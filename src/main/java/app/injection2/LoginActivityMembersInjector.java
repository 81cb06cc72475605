package app.injection2;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;

import zuper.features.auth.login.LoginActivity;

/**
 * Each method writes one field directly; a field stays unset until its inject call runs, and a
 * later call overwrites it.
 */
public final class LoginActivityMembersInjector implements dagger.MembersInjector<LoginActivity> {

    public static void injectConfigManager(LoginActivity instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectNavigator(LoginActivity instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    /**
     * The activity uses whatever adapter is supplied here rather than building its own.
     */
    public static void injectPagerAdapter(LoginActivity instance, TabPagerAdapter pagerAdapter) {
        instance.pagerAdapter = pagerAdapter;
    }

    public static void injectViewModelFactory(LoginActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
