/*
 * Dagger Factory that builds a JobCustomFieldsViewModel from a JobService and a RemoteApi. On
 * every call, get() resolves both providers, JobService first, and constructs a new view model
 * through newInstance. create only stores the providers, and newInstance accepts values that are
 * already resolved.
 */
package app.job2;

import dagger.internal.Factory;

import app.job3.JobService;

import javax.inject.Provider;

import app.upload3.RemoteApi;

public final class DataRepository_Factory implements Factory<JobCustomFieldsViewModel> {
    private final Provider<JobService> apiProvider;

    private final Provider<RemoteApi> dbProvider;

    public DataRepository_Factory(Provider<JobService> apiProvider,
                                  Provider<RemoteApi> dbProvider) {
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
    }

    public static DataRepository_Factory create(Provider<JobService> apiProvider,
                                                Provider<RemoteApi> dbProvider) {
        return new DataRepository_Factory(apiProvider, dbProvider);
    }

    public static JobCustomFieldsViewModel newInstance(JobService api, RemoteApi db) {
        return new JobCustomFieldsViewModel(api, db);
    }

    @Override
    public JobCustomFieldsViewModel get() {
        return newInstance(apiProvider.get(), dbProvider.get());
    }
}
