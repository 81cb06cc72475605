/*
 * Builds CheckListViewModel instances for Dagger from three providers held in final fields. create
 * and the constructor only store the providers. Values are drawn from them when get is called.
 */
package app.checklist2;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;
import app.helpers.AppUtils;
import app.data.room.SyncService;
import checklist.CheckListViewModel;

/**
 * Each get() builds a new CheckListViewModel and asks every provider for a value again. The
 * argument order is RemoteApi, AppUtils, then SyncService.
 */
public final class UseCaseFactory implements Factory<CheckListViewModel> {
    private final Provider<RemoteApi> serviceProvider;

    /**
     * Supplies the AppUtils value, which is the second constructor argument of CheckListViewModel.
     */
    private final Provider<AppUtils> repositoryProvider;

    private final Provider<SyncService> settingsProvider;

    public UseCaseFactory(Provider<RemoteApi> provider, Provider<AppUtils> provider2, Provider<SyncService> provider3) {
        serviceProvider = provider;
        repositoryProvider = provider2;
        settingsProvider = provider3;
    }

    public static UseCaseFactory create(Provider<RemoteApi> provider, Provider<AppUtils> provider2, Provider<SyncService> provider3) {
        return new UseCaseFactory(provider, provider2, provider3);
    }

    /**
     * Skips the providers, so callers that already hold the three dependencies can construct the
     * view model directly.
     */
    public static CheckListViewModel newInstance(RemoteApi remoteApi, AppUtils appUtils, SyncService syncService) {
        return new CheckListViewModel(remoteApi, appUtils, syncService);
    }

    @Override
    public CheckListViewModel get() {
        return newInstance(serviceProvider.get(), repositoryProvider.get(), settingsProvider.get());
    }
}
