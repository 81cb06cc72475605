/*
 * Dagger members injector that fills JobAssignmentActivity's gson field from a provider. It must
 * run before onBackPressed, which reads that field.
 */
package zuper.features.job_detail;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class JobAssignmentActivity_MembersInjector implements MembersInjector<JobAssignmentActivity> {
  private final Provider<Gson> gsonProvider;

  public JobAssignmentActivity_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  /**
   * This writes the package-visible field directly, which only works from the same package.
   */
  public static void injectGson(JobAssignmentActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @Override
  public void injectMembers(JobAssignmentActivity instance) {
    injectGson(instance, gsonProvider.get());
  }
}
