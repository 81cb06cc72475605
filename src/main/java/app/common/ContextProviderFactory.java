/*
 * Dagger factory that builds a new NetworkConnectivityValidator on every get call, taking the
 * Context from the injected provider at that moment; the static provide method does the
 * construction, so callers can build one without a factory.
 */
package app.common;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<NetworkConnectivityValidator> {

    private final Provider<Context> contextProvider;

    public ContextProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(Provider<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    public static NetworkConnectivityValidator provide(Context context) {
        return new NetworkConnectivityValidator(context);
    }

    @Override
    public NetworkConnectivityValidator get() {
        return provide(contextProvider.get());
    }
}
