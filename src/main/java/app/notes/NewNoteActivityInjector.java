package app.notes;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;
import app.user2.LocationCache;

import dagger.MembersInjector;

import zuper.features.notes.newnote.NewNoteActivity;

/**
 * Static setters for NewNoteActivity. That class lives in another package, so every field assigned
 * here must be public. Each method sets the field named in its body.
 */
public final class NewNoteActivityInjector implements MembersInjector<NewNoteActivity> {
    public static void injectMediaStore(NewNoteActivity activity, ConfigManager configManager) {
        activity.configManager = configManager;
    }

    public static void injectSession(NewNoteActivity activity, LocationCache analyticsTracker) {
        activity.analyticsTracker = analyticsTracker;
    }

    public static void injectDraftStore(NewNoteActivity activity, PreferencesHelper prefs) {
        activity.prefs = prefs;
    }

    public static void injectViewModelFactory(NewNoteActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
