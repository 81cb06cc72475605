package app.di.members;

import gk.e_2;

import um.a_2;

import app.job3.JobService;
import app.upload3.RemoteApi;

/**
 * Builds a new MessagesViewModel on each get(), pulling from each provider in order: job service,
 * then remote API.
 */
public final class ServicePairFactory implements e_2<MessagesViewModel> {
  private final a_2<JobService> firstProvider;

  private final a_2<RemoteApi> secondProvider;

  public ServicePairFactory(a_2<JobService> firstProvider,
      a_2<RemoteApi> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MessagesViewModel get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static ServicePairFactory create(a_2<JobService> firstProvider,
      a_2<RemoteApi> secondProvider) {
    return new ServicePairFactory(firstProvider, secondProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static MessagesViewModel newInstance(JobService first, RemoteApi second) {
    return new MessagesViewModel(first, second);
  }
}
