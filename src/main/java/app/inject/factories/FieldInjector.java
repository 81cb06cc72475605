package app.inject.factories;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class FieldInjector implements MembersInjector<AddTagFragment> {
  private final javax.inject.Provider<AnalyticsManager> androidInjectorProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FieldInjector(javax.inject.Provider<AnalyticsManager> androidInjectorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<AddTagFragment> create(javax.inject.Provider<AnalyticsManager> androidInjectorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FieldInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddTagFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    /**
     * Plain field assignment. Each static setter fills one fragment field, and they can be called
     * in any order.
     */
    public static void injectAndroidInjector(AddTagFragment addTagFragment, AnalyticsManager androidInjector) {
        addTagFragment.androidInjector = androidInjector;
    }

    public static void injectViewModelFactory(AddTagFragment addTagFragment, ViewModelProvider.Factory viewModelFactory) {
        addTagFragment.viewModelFactory = viewModelFactory;
    }
}
