package app.di4;

import contact.ContactRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;

public final class LoggerFactory implements Factory<ContactRepository> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public LoggerFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ContactRepository get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideLogger(module, provider.get());
  }

  public static LoggerFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new LoggerFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static ContactRepository proxyProvideLogger(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideSixteenthPresenter(restClient));
  }
}
