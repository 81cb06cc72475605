/*
 * Dagger MembersInjector that fills JobDateDialog's gson and viewModelFactory fields. Each static
 * method writes one field directly. injectMembers calls both once per injection, in that order.
 */
package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<JobDateDialog> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChatFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static void injectGson(JobDateDialog instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectViewModelFactory(JobDateDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(JobDateDialog instance) {
    injectGson(instance, gsonProvider.get());
    // Pulls one value from each provider for this instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
