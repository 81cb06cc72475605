package app.estimate2;

import dk.b_2;

import app.prefs.PreferencesHelper;

public final class SetupActivityMembersInjector implements b_2<PriceEditDialog> {

    /**
     * Despite its name, this assigns the dialog's preferencesHelper field.
     */
    public static void injectNavigator(PriceEditDialog instance,
                                       PreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }
}
