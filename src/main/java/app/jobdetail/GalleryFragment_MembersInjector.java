package app.jobdetail;

import com.google.gson.Gson;
import dagger.MembersInjector;

/**
 * Sets only the gson field of JobChecklistFragment.
 */
public final class GalleryFragment_MembersInjector implements MembersInjector<JobChecklistFragment> {
  public static void injectGson(JobChecklistFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
