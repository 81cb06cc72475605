/*
 * Supplies JobDetailViewModel instances through a dagger Factory. Four providers are stored at
 * construction. Each get call reads every provider once, in argument order, and sends the values
 * through newInstance to the JobDetailViewModel constructor.
 */
package jobdetail.presentation;

import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.network.HistoryService;
import app.upload3.RemoteApi;

public final class InviteViewModel_Factory implements dagger.internal.Factory<JobDetailViewModel> {
  private final javax.inject.Provider<HistoryService> clientProvider;

  private final javax.inject.Provider<JobService> apiProvider;

  private final javax.inject.Provider<RemoteApi> sessionProvider;

  /**
   * A LokaliseStringProvider source that becomes the fourth, inviteRepository, constructor
   * argument.
   */
  private final javax.inject.Provider<LokaliseStringProvider> inviteRepositoryProvider;

  public InviteViewModel_Factory(javax.inject.Provider<HistoryService> clientProvider,
      javax.inject.Provider<JobService> apiProvider, javax.inject.Provider<RemoteApi> sessionProvider,
      javax.inject.Provider<LokaliseStringProvider> inviteRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.inviteRepositoryProvider = inviteRepositoryProvider;
  }

  public static InviteViewModel_Factory create(javax.inject.Provider<HistoryService> clientProvider,
      javax.inject.Provider<JobService> apiProvider, javax.inject.Provider<RemoteApi> sessionProvider,
      javax.inject.Provider<LokaliseStringProvider> inviteRepositoryProvider) {
    return new InviteViewModel_Factory(clientProvider, apiProvider, sessionProvider, inviteRepositoryProvider);
  }

  /**
   * Usable without providers when all four values are already at hand; the argument positions must
   * match JobDetailViewModel's constructor.
   */
  public static JobDetailViewModel newInstance(HistoryService client, JobService api,
      RemoteApi session, LokaliseStringProvider inviteRepository) {
    return new JobDetailViewModel(client, api, session, inviteRepository);
  }

  @Override
  public JobDetailViewModel get() {
    return newInstance(clientProvider.get(), apiProvider.get(), sessionProvider.get(), inviteRepositoryProvider.get());
  }
}
