package app.injection2;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector implements dagger.MembersInjector<LoginFragment> {

    /**
     * Plain field assignment; the field stays null until this runs.
     */
    public static void injectViewModelFactory(LoginFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
