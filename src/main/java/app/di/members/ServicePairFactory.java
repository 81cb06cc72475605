/*
 * Builds MessagesViewModel objects for Dagger from a JobService and a RemoteApi. get resolves both
 * providers and passes the results to the constructor through newInstance, in that order.
 */
package app.di.members;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.job3.JobService;
import app.upload3.RemoteApi;

public final class ServicePairFactory implements Factory<MessagesViewModel> {
  private final Provider<JobService> firstProvider;

  private final Provider<RemoteApi> secondProvider;

  public ServicePairFactory(Provider<JobService> firstProvider,
      Provider<RemoteApi> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Both providers are resolved again on every get, so this factory never reuses a view model.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static ServicePairFactory create(Provider<JobService> firstProvider,
      Provider<RemoteApi> secondProvider) {
    return new ServicePairFactory(firstProvider, secondProvider);
  }

  public static MessagesViewModel newInstance(JobService first, RemoteApi second) {
    return new MessagesViewModel(first, second);
  }
}
