/*
 * Builds a NavigationResolver through NavigatorModule.providesNavigationResolver, feeding it a
 * Context and two class-keyed maps of resolver providers. get() reads one value from each of its
 * three providers, in the order context, view-intent map, navigation-key map, and passes them to
 * the static proxy. Because every get() reads the providers again, changes in what they return
 * show up in the next resolver built.
 */
package app.di4;

import android.content.Context;
import app.intent.FragmentResolver;
import app.intent.IntentResolver;
import app.intent.NavigationKey;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Map;

public final class EventBusFactory implements Factory<NavigationResolver> {
  private final NavigatorModule module;

  private final Provider<Context> contextProvider;

  /**
   * Keys are ViewIntent subclasses and values are Providers, so no IntentResolver is obtained
   * until something calls get() on its entry.
   */
  private final Provider<Map<Class<? extends ViewIntent>, Provider<IntentResolver<?>>>> mapProvider;

  /**
   * Same shape as mapProvider, but keyed by NavigationKey subclasses with FragmentResolver
   * providers as values.
   */
  private final Provider<Map<Class<? extends NavigationKey>, Provider<FragmentResolver<?>>>> mapProvider2;

  public EventBusFactory(NavigatorModule module, Provider<Context> contextProvider,
      Provider<Map<Class<? extends ViewIntent>, Provider<IntentResolver<?>>>> mapProvider,
      Provider<Map<Class<? extends NavigationKey>, Provider<FragmentResolver<?>>>> mapProvider2) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapProvider = mapProvider;
    this.mapProvider2 = mapProvider2;
  }

  @Override
  public NavigationResolver get() {
    // The argument order must match the proxy's parameters, since both maps are passed
    // positionally.
    return proxyProvideEventBus(module, contextProvider.get(), mapProvider.get(), mapProvider2.get());
  }

  public static EventBusFactory create(NavigatorModule module, Provider<Context> contextProvider,
      Provider<Map<Class<? extends ViewIntent>, Provider<IntentResolver<?>>>> mapProvider,
      Provider<Map<Class<? extends NavigationKey>, Provider<FragmentResolver<?>>>> mapProvider2) {
    return new EventBusFactory(module, contextProvider, mapProvider, mapProvider2);
  }

  public static NavigationResolver proxyProvideEventBus(NavigatorModule instance,
      Context context, Map<Class<? extends ViewIntent>, Provider<IntentResolver<?>>> map,
      Map<Class<? extends NavigationKey>, Provider<FragmentResolver<?>>> map2) {
    // A null navigator from providesNavigationResolver is rejected here.
    return Preconditions.checkNotNull(instance.providesNavigationResolver(context, map, map2));
  }
}
