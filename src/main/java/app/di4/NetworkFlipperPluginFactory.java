/*
 * Dagger factory that supplies a NetworkFlipperPlugin from AppModule.provideFlipperPlugin, which
 * takes no other input; OkHttpClientFactory takes a plugin of this type.
 */
package app.di4;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkFlipperPluginFactory implements Factory<NetworkFlipperPlugin> {
    private final AppModule module;

    public NetworkFlipperPluginFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public NetworkFlipperPlugin get() {
        return proxyProvideNetworkFlipperPlugin(module);
    }

    public static NetworkFlipperPluginFactory create(AppModule module) {
        return new NetworkFlipperPluginFactory(module);
    }

    /**
     * No caching, so every get() calls provideFlipperPlugin; a null result throws a
     * NullPointerException.
     */
    public static NetworkFlipperPlugin proxyProvideNetworkFlipperPlugin(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFlipperPlugin());
    }
}
