package app.injection3;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import app.prefs.PreferencesHelper;

/**
 * Each setter assigns one fragment field. injectLogger fills navigator with a ConfigManager,
 * injectSession fills eventBus, and injectNavigator fills resourceProvider.
 */
public final class ReportActivityMembersInjector implements MembersInjector<ObtaDexSlotsFragment> {

    public static void injectLogger(ObtaDexSlotsFragment instance, ConfigManager router) {
        instance.navigator = router;
    }

    public static void injectSession(ObtaDexSlotsFragment instance, NavigationResolver eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectNavigator(ObtaDexSlotsFragment instance, PreferencesHelper resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectViewModelFactory(ObtaDexSlotsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
