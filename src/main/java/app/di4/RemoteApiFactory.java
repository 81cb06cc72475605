/*
 * Dagger factory for the RemoteApi made by PresenterModule.provideRemoteApi; unlike the other
 * PresenterModule factories here, which need only a Retrofit, it also takes a Context.
 */
package app.di4;

import android.content.Context;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.upload3.RemoteApi;
import javax.inject.Provider;

public final class RemoteApiFactory implements Factory<RemoteApi> {
  private final PresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores both providers without resolving them, so neither a Retrofit nor a Context is requested
   * until get().
   */
  public RemoteApiFactory(PresenterModule module, Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteApi get() {
    // The retrofit provider is read before the context provider, matching the parameter order of
    // provideRemoteApi.
    return proxyProvideRemoteApi(module, retrofitProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static RemoteApiFactory create(PresenterModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    return new RemoteApiFactory(module, retrofitProvider, contextProvider);
  }

  /**
   * Passes both values unchanged; a null from provideRemoteApi is turned into a
   * NullPointerException.
   */
  public static RemoteApi proxyProvideRemoteApi(PresenterModule instance, Retrofit retrofit,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteApi(retrofit, context));
  }
}
