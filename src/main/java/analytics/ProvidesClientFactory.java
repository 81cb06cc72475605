/*
 * Dagger factory for AnalyticsManager. get() resolves the Context and the Set of AnalyticsTracker
 * instances from their providers and passes both to newInstance, which constructs the manager. The
 * trackers arrive as one Set, so whatever binds into that set decides which trackers the manager
 * receives.
 */
package analytics;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ProvidesClientFactory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Set<AnalyticsTracker>> setProvider;

  public ProvidesClientFactory(Provider<Context> contextProvider,
      Provider<Set<AnalyticsTracker>> setProvider) {
    this.contextProvider = contextProvider;
    this.setProvider = setProvider;
  }

  @Override
  public AnalyticsManager get() {
    return newInstance(contextProvider.get(), setProvider.get());
  }

  public static ProvidesClientFactory create(Provider<Context> contextProvider,
      Provider<Set<AnalyticsTracker>> setProvider) {
    return new ProvidesClientFactory(contextProvider, setProvider);
  }

  public static AnalyticsManager newInstance(Context context, Set<AnalyticsTracker> handlers) {
    return new AnalyticsManager(context, handlers);
  }
}
