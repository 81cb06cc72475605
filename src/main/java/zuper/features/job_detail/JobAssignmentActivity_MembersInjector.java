package zuper.features.job_detail;

import com.google.gson.Gson;

import dk.b_2;

public final class JobAssignmentActivity_MembersInjector implements b_2<JobAssignmentActivity> {
  /**
   * Writes the package-private field directly, so gson must stay visible to this package.
   */
  public static void injectGson(JobAssignmentActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
