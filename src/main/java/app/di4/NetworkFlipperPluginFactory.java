package app.di4;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import gk.e_2;
import gk.j_2;

/**
 * Depends only on AppModule. Its result is also one of the inputs of OkHttpClientFactory.
 */
public final class NetworkFlipperPluginFactory implements e_2<NetworkFlipperPlugin> {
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

    public static NetworkFlipperPlugin proxyProvideNetworkFlipperPlugin(AppModule instance) {
        return j_2.f(instance.provideFlipperPlugin());
    }
}
