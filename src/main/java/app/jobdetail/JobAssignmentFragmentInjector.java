/*
 * Injects Gson, navigator, preferences helper and view model factory into a JobAssignmentFragment.
 * injectMembers resolves each provider once per call and assigns through static helpers, which
 * write the fragment's package-private fields directly.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;
import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobAssignmentFragmentInjector implements MembersInjector<JobAssignmentFragment> {
    /**
     * Providers are kept unresolved and queried on each injectMembers call.
     */
    private final Provider<Gson> gsonProvider;

    private final Provider<NavigationResolver> navigatorProvider;

    private final Provider<PreferencesHelper> helperProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public JobAssignmentFragmentInjector(Provider<Gson> gsonProvider, Provider<NavigationResolver> navigatorProvider, Provider<PreferencesHelper> helperProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.gsonProvider = gsonProvider;
        this.navigatorProvider = navigatorProvider;
        this.helperProvider = helperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectGson(JobAssignmentFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectNavigator(JobAssignmentFragment instance, NavigationResolver navigator) {
        instance.navigator = navigator;
    }

    public static void injectHelper(JobAssignmentFragment instance, PreferencesHelper helper) {
        instance.helper = helper;
    }

    public static void injectViewModelFactory(JobAssignmentFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * All four fields must be set before onViewCreated: setupView parses with gson, reads the
     * company config through helper, and obtains the view model through viewModelFactory.
     * navigator is used only when a row action opens a user screen.
     */
    @Override
    public void injectMembers(JobAssignmentFragment instance) {
        // Order is gson, navigator, helper, then factory; a provider that throws leaves the later
        // fields unset.
        injectGson(instance, gsonProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectHelper(instance, helperProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
