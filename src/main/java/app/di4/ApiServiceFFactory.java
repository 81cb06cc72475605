package app.di4;

import android.content.Context;
import et.t_2;
import gk.e_2;
import gk.j_2;
import app.upload3.RemoteApi;
import um.a_2;

/**
 * Unlike the other ApiService factories, this one also needs a Context alongside the retrofit
 * input.
 */
public final class ApiServiceFFactory implements e_2<RemoteApi> {
  private final PresenterModule module;

  private final a_2<t_2> retrofitProvider;

  private final a_2<Context> contextProvider;

  public ApiServiceFFactory(PresenterModule module, a_2<t_2> retrofitProvider,
      a_2<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteApi get() {
    // The retrofit provider is read before the context provider, matching the parameter order of
    // provideNinthPresenter.
    return proxyProvideServiceF(module, retrofitProvider.get(), contextProvider.get());
  }

  public static ApiServiceFFactory create(PresenterModule module,
      a_2<t_2> retrofitProvider, a_2<Context> contextProvider) {
    return new ApiServiceFFactory(module, retrofitProvider, contextProvider);
  }

  public static RemoteApi proxyProvideServiceF(PresenterModule instance, t_2 retrofit,
      Context context) {
    // Argument order is retrofit first, then context; the types differ, so swapping them would not
    // compile.
    return j_2.f(instance.provideNinthPresenter(retrofit, context));
  }
}
