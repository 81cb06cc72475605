/*
 * Dagger factory that builds a FirebaseTracker from a Context. Each get() call resolves the
 * Context provider at that moment and passes the result to the static newInstance, so every call
 * yields a new tracker.
 */
package analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<FirebaseTracker> {
  private final Provider<Context> contextProvider;

  public HandlerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return newInstance(contextProvider.get());
  }

  public static HandlerFactory create(Provider<Context> contextProvider) {
    return new HandlerFactory(contextProvider);
  }

  public static FirebaseTracker newInstance(Context context) {
    return new FirebaseTracker(context);
  }
}
