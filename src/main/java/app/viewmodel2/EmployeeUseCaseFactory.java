package app.viewmodel2;

import app.prefs.PreferencesHelper;

import app.upload.UploadQueue;

import api.ApiService;

import gk.e_2;

import um.a_2;

/**
 * Each get builds a new EmployeeUseCase, reading all three providers at that moment.
 */
public final class EmployeeUseCaseFactory
        implements e_2<EmployeeUseCase> {
    private final a_2<ApiService> repositoryProvider;

    /**
     * Supplies the PreferencesHelper, despite the field name.
     */
    private final a_2<PreferencesHelper> clientProvider;

    /**
     * Supplies the UploadQueue, despite the field name.
     */
    private final a_2<UploadQueue> configProvider;

    public EmployeeUseCaseFactory(
            a_2<ApiService> repositoryProvider,
            a_2<PreferencesHelper> clientProvider,
            a_2<UploadQueue> configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    public static EmployeeUseCaseFactory create(
            a_2<ApiService> repositoryProvider,
            a_2<PreferencesHelper> clientProvider,
            a_2<UploadQueue> configProvider) {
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
        // Arguments must stay in constructor order: ApiService, PreferencesHelper, UploadQueue.
        return new EmployeeUseCase(
                repositoryProvider.get(),
                clientProvider.get(),
                configProvider.get());
    }
}
