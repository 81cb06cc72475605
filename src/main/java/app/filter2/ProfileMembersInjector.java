package app.filter2;

import androidx.lifecycle.u0_2;

import app.config2.ConfigManager;

import app.intent.NavigationResolver;

import dk.b_2;

/**
 * Each method writes straight into a field of the fragment, so those fields must stay non-private
 * and non-final.
 */
public final class ProfileMembersInjector implements b_2<FilterDialogFragment> {
    /**
     * Despite the name, this sets configManager, not any callback.
     */
    public static void injectCallback(FilterDialogFragment filterDialogFragment, ConfigManager configManager) {
        filterDialogFragment.configManager = configManager;
    }

    /**
     * Despite the name, this sets the navigator field.
     */
    public static void injectClock(FilterDialogFragment filterDialogFragment, NavigationResolver navigationResolver) {
        filterDialogFragment.navigator = navigationResolver;
    }

    public static void injectFactory(FilterDialogFragment filterDialogFragment, u0_2.b_2 viewModelFactory) {
        filterDialogFragment.viewModelFactory = viewModelFactory;
    }
}
