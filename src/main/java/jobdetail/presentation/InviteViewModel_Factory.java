package jobdetail.presentation;

import app.helpers.LokaliseStringProvider;
import app.job3.JobService;
import app.network.HistoryService;
import app.upload3.RemoteApi;

/**
 * Produces JobDetailViewModel from four providers, each read again on every get call.
 */
public final class InviteViewModel_Factory implements gk.e_2<JobDetailViewModel> {
  private final um.a_2<HistoryService> clientProvider;

  private final um.a_2<JobService> apiProvider;

  private final um.a_2<RemoteApi> sessionProvider;

  private final um.a_2<LokaliseStringProvider> inviteRepositoryProvider;

  public InviteViewModel_Factory(um.a_2<HistoryService> clientProvider,
      um.a_2<JobService> apiProvider, um.a_2<RemoteApi> sessionProvider,
      um.a_2<LokaliseStringProvider> inviteRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.inviteRepositoryProvider = inviteRepositoryProvider;
  }

  public static InviteViewModel_Factory create(um.a_2<HistoryService> clientProvider,
      um.a_2<JobService> apiProvider, um.a_2<RemoteApi> sessionProvider,
      um.a_2<LokaliseStringProvider> inviteRepositoryProvider) {
    return new InviteViewModel_Factory(clientProvider, apiProvider, sessionProvider, inviteRepositoryProvider);
  }

  /**
   * Order follows JobDetailViewModel's constructor: HistoryService as client, JobService,
   * RemoteApi as session, then LokaliseStringProvider passed as inviteRepository.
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
