/*
 * Dagger MembersInjector for AssignedJobsFragment: it fills the fragment's gson, viewModelFactory
 * and router fields from three providers. The fragment's fields are package-visible, so this
 * class, in the same package, assigns them directly. Each static inject method writes exactly one
 * field and can also be called on its own.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import app.intent.NavigationResolver;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AssignedJobsFragment_MembersInjector implements MembersInjector<AssignedJobsFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationResolver> routerProvider;

  public AssignedJobsFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationResolver> routerProvider) {
    this.gsonProvider = gsonProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerProvider = routerProvider;
  }

  public static void injectGson(AssignedJobsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectViewModelFactory(AssignedJobsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRouter(AssignedJobsFragment instance, NavigationResolver router) {
    instance.router = router;
  }

  @Override
  public void injectMembers(AssignedJobsFragment instance) {
    // Each provider's get is called once per injection, in the order gson, view model factory,
    // router.
    injectGson(instance, gsonProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }
}
