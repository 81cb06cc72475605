package zuper.features.job_detail;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class JobAssignmentActivity_MembersInjector implements MembersInjector<JobAssignmentActivity> {
  /**
   * Writes the package-private field directly, so gson must stay visible to this package.
   */
  public static void injectGson(JobAssignmentActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
