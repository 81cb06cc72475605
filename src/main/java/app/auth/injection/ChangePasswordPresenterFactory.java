/*
 * Builds a ChangePasswordPresenter for Dagger. get() takes an AuthRepository and a
 * LokaliseStringProvider from the stored providers and hands them to newInstance, which calls the
 * presenter constructor with the repository first and the string provider second.
 */
package app.auth.injection;

import auth.AuthRepository;
import app.helpers.LokaliseStringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {

    /**
     * Supplies the AuthRepository, which is the first presenter argument.
     */
    private final Provider<AuthRepository> sessionProvider;

    /**
     * Despite its name, supplies the LokaliseStringProvider, which is the second presenter
     * argument.
     */
    private final Provider<LokaliseStringProvider> serviceProvider;

    public ChangePasswordPresenterFactory(final Provider<AuthRepository> sessionProvider, final Provider<LokaliseStringProvider> serviceProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ChangePasswordPresenterFactory create(final Provider<AuthRepository> sessionProvider, final Provider<LokaliseStringProvider> serviceProvider) {
        return new ChangePasswordPresenterFactory(sessionProvider, serviceProvider);
    }

    public static ChangePasswordPresenter newInstance(final AuthRepository sessionRepository, final LokaliseStringProvider lokaliseStringProvider) {
        return new ChangePasswordPresenter(sessionRepository, lokaliseStringProvider);
    }

    @Override
    public ChangePasswordPresenter get() {
        // A new presenter is built on every call, and both providers are asked each time.
        return newInstance(this.sessionProvider.get(), this.serviceProvider.get());
    }
}
