/*
 * Fills the viewModelFactory field of a ChangePasswordActivity. injectMembers takes a
 * ViewModelProvider.Factory from the stored provider and passes it to the static
 * injectViewModelFactory, which assigns it straight to the activity.
 */
package app.auth.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import zuper.features.auth.changepassword.ChangePasswordActivity;

public final class ChangePasswordActivityMembersInjector implements MembersInjector<ChangePasswordActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ChangePasswordActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Injects the view model factory into the given {@code ChangePasswordActivity}.
     */
    public static void injectViewModelFactory(final ChangePasswordActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        // The activity sits in another package, so this direct assignment compiles only while its
        // viewModelFactory field stays public.
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(ChangePasswordActivity instance) {
        // The provider is queried on each injection. Until this runs, the activity's field stays
        // unset.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
