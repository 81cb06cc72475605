package app.broadcast2;

import app.broadcast.BroadcastRepository;
import app.upload3.RemoteApi;
import gk.e_2;
import um.a_2;

public final class BroadcastViewModelFactory implements e_2<BroadcastViewModel> {
    private final a_2<BroadcastRepository> repositoryProvider;

    private final a_2<RemoteApi> settingsProvider;

    public BroadcastViewModelFactory(a_2<BroadcastRepository> repositoryProvider, a_2<RemoteApi>
            settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public BroadcastViewModel get() {
        // Each get() pulls a fresh repository and RemoteApi and builds a new view model. Nothing
        // is cached.
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

    public static BroadcastViewModelFactory create(a_2<BroadcastRepository> repositoryProvider, a_2<RemoteApi>
            settingsProvider) {
        return new BroadcastViewModelFactory(repositoryProvider, settingsProvider);
    }

    /**
     * Argument order matters: the repository comes first, then the RemoteApi that the view model
     * keeps as settings.
     */
    public static BroadcastViewModel newInstance(BroadcastRepository repository, RemoteApi remoteApi) {
        return new BroadcastViewModel(repository, remoteApi);
    }
}
