package app.asset.injection;

import android.content.Context;

import app.network.HistoryService;

import gk.e_2;

import um.a_2;

/**
 * Builds a new AssetCardViewModel on every get(); nothing is cached here, so each call asks both
 * providers again.
 */
public final class AssetCardFactory implements e_2<AssetCardViewModel> {
    public static AssetCardViewModel provideInstance(Context context, HistoryService service) {
        return new AssetCardViewModel(context, service);
    }

    public static AssetCardFactory create(a_2<Context> contextProvider, a_2<HistoryService> serviceProvider) {
        return new AssetCardFactory(contextProvider, serviceProvider);
    }

    @Override
    public AssetCardViewModel get() {
        // Arguments are evaluated left to right, so the context provider runs before the service
        // provider.
        return AssetCardFactory.provideInstance(contextProvider.get(), serviceProvider.get());
    }

  private final a_2<Context> contextProvider;

  private final a_2<HistoryService> serviceProvider;

  public AssetCardFactory(a_2<Context> contextProvider, a_2<HistoryService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }
}
