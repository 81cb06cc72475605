package app.injection2;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import zuper.features.auth.login.LoginActivity;

public final class LoginFragmentManagerFactory implements Factory<FragmentManager> {
    private final LoginModule module;

    private final javax.inject.Provider<LoginActivity> activityProvider;

    public LoginFragmentManagerFactory(LoginModule module,
            javax.inject.Provider<LoginActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    /**
     * Resolves the activity on every call and asks the module again; nothing is cached in this
     * class.
     */
    @Override
    public FragmentManager get() {
        return provideFragmentManager(module, activityProvider.get());
    }

    public static LoginFragmentManagerFactory create(LoginModule module,
            javax.inject.Provider<LoginActivity> activityProvider) {
        return new LoginFragmentManagerFactory(module, activityProvider);
    }

    /**
     * Static form lets callers get the manager without creating a factory instance.
     */
    public static FragmentManager provideFragmentManager(LoginModule instance, LoginActivity activity) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFragmentManager(activity));
    }
}
