/*
 * Dagger members injector for NewNoteActivity that fills four fields, each from its own provider.
 * injectMembers takes one value per provider and passes it to a static setter that assigns the
 * activity field directly. The setters write fields whose names differ from their own:
 * injectMediaStore sets configManager, injectSession sets analyticsTracker with a LocationCache,
 * and injectDraftStore sets prefs.
 */
package app.notes;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;
import app.user2.LocationCache;

import dagger.MembersInjector;

import javax.inject.Provider;

import zuper.features.notes.newnote.NewNoteActivity;

public final class NewNoteActivityInjector implements MembersInjector<NewNoteActivity> {
    private final Provider<ConfigManager> configManagerProvider;
    /**
     * Supplies the LocationCache that ends up in the activity's analyticsTracker field.
     */
    private final Provider<LocationCache> analyticsTrackerProvider;
    private final Provider<PreferencesHelper> prefsProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public NewNoteActivityInjector(Provider<ConfigManager> configManagerProvider,
            Provider<LocationCache> analyticsTrackerProvider, Provider<PreferencesHelper> prefsProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.prefsProvider = prefsProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(NewNoteActivity instance) {
        // Each provider is read once per injection, and the value goes straight into the matching
        // field.
        injectMediaStore(instance, configManagerProvider.get());
        injectSession(instance, analyticsTrackerProvider.get());
        injectDraftStore(instance, prefsProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
    public static void injectMediaStore(NewNoteActivity activity, ConfigManager configManager) {
        activity.configManager = configManager;
    }

    /**
     * Stores a LocationCache, not an analytics type, in the analyticsTracker field.
     */
    public static void injectSession(NewNoteActivity activity, LocationCache analyticsTracker) {
        activity.analyticsTracker = analyticsTracker;
    }

    /**
     * Stores the PreferencesHelper in the activity's prefs field.
     */
    public static void injectDraftStore(NewNoteActivity activity, PreferencesHelper prefs) {
        activity.prefs = prefs;
    }

    /**
     * Can also be called alone to replace only the view model factory, for example in a test.
     */
    public static void injectViewModelFactory(NewNoteActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
