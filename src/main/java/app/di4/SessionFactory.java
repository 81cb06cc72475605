package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rest.RestClient;
import session.SessionService;

public final class SessionFactory implements Factory<SessionService> {
  private final PresenterModule module;

  private final Provider<RestClient> provider;

  public SessionFactory(PresenterModule module, Provider<RestClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SessionService get() {
    // Each get() reads the RestClient provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideSession(module, provider.get());
  }

  public static SessionFactory create(PresenterModule module,
      Provider<RestClient> provider) {
    return new SessionFactory(module, provider);
  }

  /**
   * Static entry for callers already holding module and client; a null result is rejected.
   */
  public static SessionService proxyProvideSession(PresenterModule instance,
      RestClient restClient) {
    return Preconditions.checkNotNull(instance.provideThirteenthPresenter(restClient));
  }
}
