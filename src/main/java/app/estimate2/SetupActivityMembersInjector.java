package app.estimate2;

import dagger.MembersInjector;

import app.prefs.PreferencesHelper;

public final class SetupActivityMembersInjector implements MembersInjector<PriceEditDialog> {

    /**
     * Despite its name, this assigns the dialog's preferencesHelper field.
     */
    public static void injectNavigator(PriceEditDialog instance,
                                       PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }
}
