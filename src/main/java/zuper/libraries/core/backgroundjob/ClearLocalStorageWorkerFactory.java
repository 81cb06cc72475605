/*
 * Supplies ClearLocalStorageWorker.Factory objects for dependency injection: get pulls an
 * AnalyticsManager from the held provider and passes it to newInstance, which builds a new worker
 * factory around it.
 */
package zuper.libraries.core.backgroundjob;

import analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearLocalStorageWorkerFactory implements Factory<ClearLocalStorageWorker.Factory> {
  private final Provider<AnalyticsManager> provider;

  public ClearLocalStorageWorkerFactory(Provider<AnalyticsManager> provider) {
    this.provider = provider;
  }

  public static ClearLocalStorageWorkerFactory create(Provider<AnalyticsManager> provider) {
    return new ClearLocalStorageWorkerFactory(provider);
  }

  public static ClearLocalStorageWorker.Factory newInstance(AnalyticsManager analyticsService) {
    return new ClearLocalStorageWorker.Factory(analyticsService);
  }

  @Override
  public ClearLocalStorageWorker.Factory get() {
    // The provider is asked again on every call and nothing is cached, so each get returns a
    // separate factory.
    return newInstance(provider.get());
  }
}
