/*
 * Creates a BroadcastViewModel by resolving a BroadcastRepository and a RemoteApi from their
 * providers on every get call, so each call yields a new view model. create and newInstance let
 * callers build the factory or the view model directly.
 */
package app.broadcast2;

import app.broadcast.BroadcastRepository;
import app.upload3.RemoteApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BroadcastViewModelFactory implements Factory<BroadcastViewModel> {
    private final Provider<BroadcastRepository> repositoryProvider;

    private final Provider<RemoteApi> settingsProvider;

    public BroadcastViewModelFactory(Provider<BroadcastRepository> repositoryProvider, Provider<RemoteApi>
            settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public BroadcastViewModel get() {
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

    public static BroadcastViewModelFactory create(Provider<BroadcastRepository> repositoryProvider, Provider<RemoteApi>
            settingsProvider) {
        return new BroadcastViewModelFactory(repositoryProvider, settingsProvider);
    }

    /**
     * The RemoteApi becomes the view model's settings dependency, which loadFiltered uses.
     */
    public static BroadcastViewModel newInstance(BroadcastRepository repository, RemoteApi remoteApi) {
        return new BroadcastViewModel(repository, remoteApi);
    }
}
