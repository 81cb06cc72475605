package analytics;

import android.content.Context;

import gk.e_2;

import um.a_2;

/**
 * Returns a new FirebaseTracker on every get() and caches no instance.
 */
public final class HandlerFactory implements e_2<FirebaseTracker> {
  private final a_2<Context> contextProvider;

  public HandlerFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return newInstance(contextProvider.get());
  }

  public static HandlerFactory create(a_2<Context> contextProvider) {
    return new HandlerFactory(contextProvider);
  }

  public static FirebaseTracker newInstance(Context context) {
    return new FirebaseTracker(context);
  }
}
