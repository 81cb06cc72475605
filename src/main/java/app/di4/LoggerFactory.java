/*
 * Supplies a ContactRepository by handing a Retrofit from the injected provider to
 * PresenterModule.provideContactRepository. get() routes through the static proxy, which callers
 * can also use directly with a module and Retrofit of their own.
 */
package app.di4;

import contact.ContactRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoggerFactory implements Factory<ContactRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public LoggerFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ContactRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideLogger(module, provider.get());
  }

  public static LoggerFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new LoggerFactory(module, provider);
  }

  public static ContactRepository proxyProvideLogger(PresenterModule instance,
      Retrofit restClient) {
    // checkNotNull turns a null repository from the module into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideContactRepository(restClient));
  }
}
