package app.jobdetail;

import app.intent.NavigationResolver;
import dagger.MembersInjector;

/**
 * Sets JobDetailFragment's navigator field to the given router.
 */
public final class ListItemModel_MembersInjector implements MembersInjector<JobDetailFragment> {
  public static void injectRouter(JobDetailFragment instance, NavigationResolver router) {
    instance.navigator = router;
  }
}
