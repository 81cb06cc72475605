package app.injection2;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

/**
 * Writes fields directly; each stays unset until its inject call runs.
 */
public final class ObjectMembersInjector implements dagger.MembersInjector<FilterViewModel> {

    public static void injectNavigator(FilterViewModel instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(FilterViewModel instance,
                               ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
