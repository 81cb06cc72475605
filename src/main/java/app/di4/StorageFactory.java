/*
 * Supplies an EventRelay from AppModule.provideSessionStore, which takes no arguments, so the
 * module is the factory's only dependency.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.user2.EventRelay;

public final class StorageFactory implements Factory<EventRelay> {
  private final AppModule module;

  public StorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventRelay get() {
    return proxyProvideStorage(module);
  }

  public static StorageFactory create(AppModule module) {
    return new StorageFactory(module);
  }

  public static EventRelay proxyProvideStorage(AppModule instance) {
    // checkNotNull throws a NullPointerException if provideSessionStore returns null.
    return Preconditions.checkNotNull(instance.provideSessionStore());
  }
}
