package app.job2;

import gk.e_2;

import app.job3.JobService;

import um.a_2;

import app.upload3.RemoteApi;

/**
 * Despite the name, this produces JobCustomFieldsViewModel, with a new instance per get(). The
 * RemoteApi comes from the field called dbProvider.
 */
public final class DataRepository_Factory implements e_2<JobCustomFieldsViewModel> {
    private final a_2<JobService> apiProvider;

    private final a_2<RemoteApi> dbProvider;

    public DataRepository_Factory(a_2<JobService> apiProvider,
                                  a_2<RemoteApi> dbProvider) {
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
    }

    public static DataRepository_Factory create(a_2<JobService> apiProvider,
                                                a_2<RemoteApi> dbProvider) {
        return new DataRepository_Factory(apiProvider, dbProvider);
    }

    /**
     * Argument order must match the view model constructor: JobService first, RemoteApi second.
     */
    public static JobCustomFieldsViewModel newInstance(JobService api, RemoteApi db) {
        return new JobCustomFieldsViewModel(api, db);
    }

    @Override
    public JobCustomFieldsViewModel get() {
        return newInstance(apiProvider.get(), dbProvider.get());
    }
}
