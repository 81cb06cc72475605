package app.job2;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.job_edit.UpdateJobCustomFieldsActivity;

/**
 * The target is in another package, so appViewModelFactory, configManager and navigator must be
 * public. Method names differ from the fields they assign.
 */
public final class UpdateJobCustomFieldsActivityMembersInjector implements MembersInjector<UpdateJobCustomFieldsActivity> {

    public static void injectViewModelFactory(UpdateJobCustomFieldsActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.appViewModelFactory = viewModelFactory;
    }

    /**
     * Stores the ConfigManager into configManager.
     */
    public static void injectRouter(UpdateJobCustomFieldsActivity instance, ConfigManager router) {
        instance.configManager = router;
    }

    public static void injectSession(UpdateJobCustomFieldsActivity instance, NavigationResolver navigationResolver) {
        instance.navigator = navigationResolver;
    }
}
