/*
 * Wraps LoginModule.provideFragmentNavigator as a Dagger Factory that returns a TabPagerAdapter.
 * The adapter is built from a FragmentManager, which is fetched from its provider on every get().
 */
package app.injection2;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

public final class LoginModule_ProvideFragmentNavigatorFactory implements Factory<TabPagerAdapter> {
    private final LoginModule module;

    private final javax.inject.Provider<FragmentManager> fragmentManagerProvider;

    public LoginModule_ProvideFragmentNavigatorFactory(LoginModule module,
                                   javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
        this.module = module;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    @Override
    public TabPagerAdapter get() {
        return provideFragmentNavigator(module, fragmentManagerProvider.get());
    }

    public static LoginModule_ProvideFragmentNavigatorFactory create(LoginModule module,
                                                 javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
        // Static counterpart of the constructor, taking the same arguments.
        return new LoginModule_ProvideFragmentNavigatorFactory(module, fragmentManagerProvider);
    }

    public static TabPagerAdapter provideFragmentNavigator(LoginModule instance, FragmentManager fm) {
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException instead of injecting null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFragmentNavigator(fm));
    }
}
