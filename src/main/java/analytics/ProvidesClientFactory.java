package analytics;

import android.content.Context;

import gk.e_2;

import java.util.Set;

import um.a_2;

/**
 * Builds a new AnalyticsManager on each get(), from the current context and tracker set.
 */
public final class ProvidesClientFactory implements e_2<AnalyticsManager> {
  private final a_2<Context> contextProvider;

  private final a_2<Set<AnalyticsTracker>> setProvider;

  public ProvidesClientFactory(a_2<Context> contextProvider,
      a_2<Set<AnalyticsTracker>> setProvider) {
    this.contextProvider = contextProvider;
    this.setProvider = setProvider;
  }

  @Override
  public AnalyticsManager get() {
    return newInstance(contextProvider.get(), setProvider.get());
  }

  public static ProvidesClientFactory create(a_2<Context> contextProvider,
      a_2<Set<AnalyticsTracker>> setProvider) {
    return new ProvidesClientFactory(contextProvider, setProvider);
  }

  /**
   * Static path used without providers; the tracker set is handed straight to the constructor.
   */
  public static AnalyticsManager newInstance(Context context, Set<AnalyticsTracker> handlers) {
    return new AnalyticsManager(context, handlers);
  }
}
