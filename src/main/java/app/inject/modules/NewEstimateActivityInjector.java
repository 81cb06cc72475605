package app.inject.modules;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.estimate.newestimate.NewEstimateActivity;

/**
 * Sets three fields of NewEstimateActivity directly, so they must stay visible to this package.
 * The androidInjector parameter is a NavigationResolver and ends up in navigator.
 */
public final class NewEstimateActivityInjector
  implements MembersInjector<NewEstimateActivity> {

    public static void injectAndroidInjector(
        NewEstimateActivity instance,
        NavigationResolver androidInjector
    ) {
        instance.navigator = androidInjector;
    }

    public static void injectSettings(
        NewEstimateActivity instance,
        ConfigManager configManager
    ) {
        instance.configManager = configManager;
    }

    public static void injectViewModelFactory(
        NewEstimateActivity instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
