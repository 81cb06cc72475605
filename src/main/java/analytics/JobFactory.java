package analytics;

import android.content.Context;

import app.config2.ConfigManager;
import app.helpers.LanguageManager;

import gk.e_2;

import um.a_2;

/**
 * Builds a new MixPanelTracker on each get(); firstProvider supplies ConfigManager and
 * secondProvider LanguageManager.
 */
public final class JobFactory implements e_2<MixPanelTracker> {
  private final a_2<Context> contextProvider;

  private final a_2<ConfigManager> firstProvider;

  private final a_2<LanguageManager> secondProvider;

  public JobFactory(a_2<Context> contextProvider, a_2<ConfigManager> firstProvider,
      a_2<LanguageManager> secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MixPanelTracker get() {
    return newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static JobFactory create(a_2<Context> contextProvider,
      a_2<ConfigManager> firstProvider, a_2<LanguageManager> secondProvider) {
    return new JobFactory(contextProvider, firstProvider, secondProvider);
  }

  /**
   * The argument order matches the MixPanelTracker constructor: context, config manager, then
   * language manager.
   */
  public static MixPanelTracker newInstance(Context context, ConfigManager configManager,
      LanguageManager languageManager) {
    return new MixPanelTracker(context, configManager, languageManager);
  }
}
