/*
 * Builds a fresh AssetCardViewModel on each get() call: it reads a Context and a HistoryService
 * from the stored providers and passes both to provideInstance, which calls the view model
 * constructor. create and the public constructor only store the providers, so nothing is fetched
 * until get() runs.
 */
package app.asset.injection;

import android.content.Context;

import app.network.HistoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetCardFactory implements Factory<AssetCardViewModel> {
    public static AssetCardViewModel provideInstance(Context context, HistoryService service) {
        return new AssetCardViewModel(context, service);
    }

    public static AssetCardFactory create(Provider<Context> contextProvider, Provider<HistoryService> serviceProvider) {
        return new AssetCardFactory(contextProvider, serviceProvider);
    }

    @Override
    public AssetCardViewModel get() {
        return AssetCardFactory.provideInstance(contextProvider.get(), serviceProvider.get());
    }

  private final Provider<Context> contextProvider;

  private final Provider<HistoryService> serviceProvider;

  public AssetCardFactory(Provider<Context> contextProvider, Provider<HistoryService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }
}
