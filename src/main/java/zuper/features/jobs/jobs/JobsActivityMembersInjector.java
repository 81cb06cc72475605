/*
 * A Dagger members injector that fills JobsActivity's two @Inject fields from providers. Each
 * injectMembers call takes one fresh value from each provider and assigns it straight to the
 * field. This only works because those fields are package-private and in the same package.
 */
package zuper.features.jobs.jobs;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

public final class JobsActivityMembersInjector implements MembersInjector<JobsActivity> {
  private final javax.inject.Provider<NavigationResolver> navigatorProvider;

  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public JobsActivityMembersInjector(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory that Dagger's generated component calls in place of the constructor.
   */
  public static MembersInjector<JobsActivity> create(javax.inject.Provider<NavigationResolver> navigatorProvider, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new JobsActivityMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobsActivity instance) {
    // Each call asks each provider again, so the provider's scoping decides whether instances are
    // shared.
    injectNavigator(instance, navigatorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so the component can inject a single field without creating an injector.
   */
  public static void injectNavigator(JobsActivity instance, NavigationResolver navigator) {
     instance.navigator = navigator;
  }

  public static void injectViewModelFactory(JobsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
     instance.viewModelFactory = viewModelFactory;
  }
}
