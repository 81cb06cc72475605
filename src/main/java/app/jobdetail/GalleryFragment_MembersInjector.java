/*
 * Dagger MembersInjector that writes a Gson from its single provider into JobChecklistFragment's
 * package-visible gson field.
 */
package app.jobdetail;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<JobChecklistFragment> {
  private final Provider<Gson> gsonProvider;

  public GalleryFragment_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static void injectGson(JobChecklistFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @Override
  public void injectMembers(JobChecklistFragment instance) {
    // The provider's get is called once per injection.
    injectGson(instance, gsonProvider.get());
  }
}
