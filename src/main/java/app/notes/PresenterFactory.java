/*
 * Dagger factory that builds a NewNoteViewModel from seven providers: a Context, a JobService, a
 * RemoteApi, a CustomerApi, an UploadQueue, an AnalyticsManager and a LokaliseStringProvider.
 * get() takes one value from each provider and passes them to newInstance in constructor order, so
 * every call constructs a new view model. create and the constructor take the same seven
 * providers, and newInstance builds the view model from values that are already resolved.
 */
package app.notes;

import android.content.Context;

import analytics.AnalyticsManager;

import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;

import customerapi.CustomerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<NewNoteViewModel> {
    private final Provider<Context> contextProvider;
    /**
     * Field names do not follow the provided types; for example, sessionProvider supplies the
     * JobService and useCaseProvider supplies the LokaliseStringProvider.
     */
    private final Provider<JobService> sessionProvider;
    private final Provider<RemoteApi> storeProvider;
    private final Provider<CustomerApi> dispatcherProvider;
    private final Provider<UploadQueue> repositoryProvider;
    private final Provider<AnalyticsManager> apiProvider;
    private final Provider<LokaliseStringProvider> useCaseProvider;

    public PresenterFactory(Provider<Context> contextProvider, Provider<JobService> sessionProvider, Provider<RemoteApi> storeProvider, Provider<CustomerApi> dispatcherProvider, Provider<UploadQueue> repositoryProvider, Provider<AnalyticsManager> apiProvider, Provider<LokaliseStringProvider> useCaseProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static PresenterFactory create(Provider<Context> contextProvider, Provider<JobService> sessionProvider, Provider<RemoteApi> storeProvider, Provider<CustomerApi> dispatcherProvider, Provider<UploadQueue> repositoryProvider, Provider<AnalyticsManager> apiProvider, Provider<LokaliseStringProvider> useCaseProvider) {
        return new PresenterFactory(contextProvider, sessionProvider, storeProvider, dispatcherProvider, repositoryProvider, apiProvider, useCaseProvider);
    }

    /**
     * Argument order must match NewNoteViewModel's constructor, since several parameters are
     * passed only by position.
     */
    public static NewNoteViewModel newInstance(Context context, JobService jobService, RemoteApi remoteApi, CustomerApi customerApi, UploadQueue uploadQueue, AnalyticsManager analyticsManager, LokaliseStringProvider lokaliseStringProvider) {
        return new NewNoteViewModel(context, jobService, remoteApi, customerApi, uploadQueue, analyticsManager, lokaliseStringProvider);
    }

    @Override
    public NewNoteViewModel get() {
        // The providers are read in the same order as newInstance's parameters, so changing a
        // field mapping here changes which dependency fills which slot.
        return newInstance(contextProvider.get(), sessionProvider.get(), storeProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), apiProvider.get(), useCaseProvider.get());
    }
}
