/*
 * Supplies a String binding from AppModule.provideAuthUrl, given a ServerUrlStore read from the
 * injected provider on every get(). A new store value is therefore reflected in the next string
 * built.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.user2.ServerUrlStore;

public final class StringFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<ServerUrlStore> provider;

  public StringFactory(AppModule module, Provider<ServerUrlStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public String get() {
    return proxyProvideString(module, provider.get());
  }

  public static StringFactory create(AppModule module,
      Provider<ServerUrlStore> provider) {
    return new StringFactory(module, provider);
  }

  public static String proxyProvideString(AppModule instance,
      ServerUrlStore serverUrlStore) {
    // A null string from provideAuthUrl is rejected with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideAuthUrl(serverUrlStore));
  }
}
