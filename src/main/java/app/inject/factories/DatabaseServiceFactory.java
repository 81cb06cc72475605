/*
 * Dagger factory that builds a new AddTagViewModel on each get call from the RemoteApi and
 * AppDatabase its two providers supply at that moment.
 */
package app.inject.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;

import zuper.libraries.data.local.db.AppDatabase;

public final class DatabaseServiceFactory implements Factory<AddTagViewModel> {
    /**
     * Despite its name, this provider supplies the RemoteApi, which becomes the view model's first
     * constructor argument.
     */
    private final Provider<RemoteApi> contextProvider;
    private final Provider<AppDatabase> databaseProvider;


    public DatabaseServiceFactory(Provider<RemoteApi> contextProvider, Provider<AppDatabase> databaseProvider) {

        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    public static DatabaseServiceFactory create(Provider<RemoteApi> contextProvider, Provider<AppDatabase> databaseProvider) {
        return new DatabaseServiceFactory(contextProvider, databaseProvider);
    }

    /**
     * Builds the view model straight from the given instances, bypassing the providers.
     */
    public static AddTagViewModel newInstance(RemoteApi remoteApi, AppDatabase databaseService) {
        return new AddTagViewModel(remoteApi, databaseService);
    }

    @Override
    public AddTagViewModel get() {
        return newInstance(contextProvider.get(), databaseProvider.get());
    }
}
