package app.injection2;

import androidx.fragment.app.m_2;

import gk.e_2;

import zuper.features.auth.login.LoginActivity;

public final class LoginFragmentManagerFactory implements e_2<m_2> {
    private final LoginModule module;

    private final um.a_2<LoginActivity> activityProvider;

    public LoginFragmentManagerFactory(LoginModule module,
            um.a_2<LoginActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    /**
     * Resolves the activity on every call and asks the module again; nothing is cached in this
     * class.
     */
    @Override
    public m_2 get() {
        return provideFragmentManager(module, activityProvider.get());
    }

    public static LoginFragmentManagerFactory create(LoginModule module,
            um.a_2<LoginActivity> activityProvider) {
        return new LoginFragmentManagerFactory(module, activityProvider);
    }

    /**
     * Static form lets callers get the manager without creating a factory instance.
     */
    public static m_2 provideFragmentManager(LoginModule instance, LoginActivity activity) {
        return gk.j_2.f(instance.provideFragmentManager(activity));
    }
}
