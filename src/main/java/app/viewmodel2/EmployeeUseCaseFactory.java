/*
 * Dagger factory for EmployeeUseCase that holds three providers and resolves all of them each time
 * get() is called, returning a new use case every time. The static create helper wraps the
 * providers, and newInstance builds a use case from already-resolved values in the same argument
 * order: ApiService, PreferencesHelper, UploadQueue.
 */
package app.viewmodel2;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

import api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmployeeUseCaseFactory
        implements Factory<EmployeeUseCase> {
    private final Provider<ApiService> repositoryProvider;

    /**
     * Despite its name, this supplies the PreferencesHelper, the second constructor argument.
     */
    private final Provider<PreferencesHelper> clientProvider;

    /**
     * Despite its name, this supplies the UploadQueue, the third constructor argument.
     */
    private final Provider<UploadQueue> configProvider;

    public EmployeeUseCaseFactory(
            Provider<ApiService> repositoryProvider,
            Provider<PreferencesHelper> clientProvider,
            Provider<UploadQueue> configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    public static EmployeeUseCaseFactory create(
            Provider<ApiService> repositoryProvider,
            Provider<PreferencesHelper> clientProvider,
            Provider<UploadQueue> configProvider) {
        return new EmployeeUseCaseFactory(repositoryProvider, clientProvider, configProvider);
    }

    /**
     * Proxies {@link EmployeeUseCase#EmployeeUseCase(ApiService, PreferencesHelper, UploadQueue)}.
     */
    public static EmployeeUseCase newInstance(
            ApiService repository, PreferencesHelper helper, UploadQueue queue) {
        return new EmployeeUseCase(repository, helper, queue);
    }

    @Override
    public EmployeeUseCase get() {
        // Argument order must match the EmployeeUseCase constructor, since the three types are
        // passed positionally.
        return new EmployeeUseCase(
                repositoryProvider.get(),
                clientProvider.get(),
                configProvider.get());
    }
}
