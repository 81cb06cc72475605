/*
 * Adapts LoginModule.provideFragmentManager to Dagger's Factory interface. On each get() it
 * resolves the LoginActivity from its provider and hands it to the module.
 */
package app.injection2;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import zuper.features.auth.login.LoginActivity;

public final class LoginModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
    private final LoginModule module;

    private final javax.inject.Provider<LoginActivity> activityProvider;

    public LoginModule_ProvideFragmentManagerFactory(LoginModule module,
            javax.inject.Provider<LoginActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public FragmentManager get() {
        // No caching: every call asks the module again.
        return provideFragmentManager(module, activityProvider.get());
    }

    public static LoginModule_ProvideFragmentManagerFactory create(LoginModule module,
            javax.inject.Provider<LoginActivity> activityProvider) {
        return new LoginModule_ProvideFragmentManagerFactory(module, activityProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module method returns null,
     * so this factory never hands out a null FragmentManager.
     */
    public static FragmentManager provideFragmentManager(LoginModule instance, LoginActivity activity) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFragmentManager(activity));
    }
}
