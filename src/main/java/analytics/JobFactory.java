/*
 * Dagger factory that assembles a MixPanelTracker from a Context, a ConfigManager and a
 * LanguageManager. create() only wraps the three providers and resolves nothing. get() resolves
 * all three at call time and hands them to newInstance, which calls the constructor directly.
 */
package analytics;

import android.content.Context;

import app.config2.ConfigManager;
import app.helpers.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobFactory implements Factory<MixPanelTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigManager> firstProvider;

  private final Provider<LanguageManager> secondProvider;

  public JobFactory(Provider<Context> contextProvider, Provider<ConfigManager> firstProvider,
      Provider<LanguageManager> secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MixPanelTracker get() {
    // Providers are resolved in constructor-parameter order, and a new tracker is constructed on
    // every call rather than cached.
    return newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static JobFactory create(Provider<Context> contextProvider,
      Provider<ConfigManager> firstProvider, Provider<LanguageManager> secondProvider) {
    return new JobFactory(contextProvider, firstProvider, secondProvider);
  }

  public static MixPanelTracker newInstance(Context context, ConfigManager configManager,
      LanguageManager languageManager) {
    return new MixPanelTracker(context, configManager, languageManager);
  }
}
