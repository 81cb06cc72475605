/*
 * Supplies a TeamRepository by passing a Retrofit from the injected provider to
 * PresenterModule.provideTeamRepository. The factory keeps no state beyond the module and provider
 * it was built with, and the static proxy does the same work without needing an instance.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import team.TeamRepository;

public final class ApiFactory implements Factory<TeamRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public ApiFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TeamRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideApi(module, provider.get());
  }

  public static ApiFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new ApiFactory(module, provider);
  }

  public static TeamRepository proxyProvideApi(PresenterModule instance,
      Retrofit restClient) {
    // Dagger's checkNotNull throws a NullPointerException if the module returns null, so callers
    // never receive a null repository.
    return Preconditions.checkNotNull(instance.provideTeamRepository(restClient));
  }
}
