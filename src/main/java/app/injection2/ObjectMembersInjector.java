package app.injection2;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

/**
 * Writes fields directly; each stays unset until its inject call runs.
 */
public final class ObjectMembersInjector implements dagger.MembersInjector<LoginFragment2> {

    public static void injectNavigator(LoginFragment2 instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(LoginFragment2 instance,
                               ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
