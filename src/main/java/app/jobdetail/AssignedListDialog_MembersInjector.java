package app.jobdetail;

import com.google.gson.Gson;
import dagger.MembersInjector;
import app.intent.NavigationResolver;

/**
 * Sets AssignedListDialog's package-private fields directly, which works because this class is in
 * the same package.
 */
public final class AssignedListDialog_MembersInjector implements MembersInjector<AssignedListDialog> {
  public static void injectGson(AssignedListDialog instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRouter(AssignedListDialog instance, NavigationResolver router) {
    instance.router = router;
  }
}
