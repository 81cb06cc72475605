package app.detail.injection;

import android.content.Context;

import app.data.repo.EstimateApi;

import app.helpers.LokaliseStringProvider;

import gk.e_2;

import um.a_2;

/**
 * Each get() returns a new InvoiceDetailViewModel and calls all three providers again; no instance
 * is cached here.
 */
public final class InvoiceServiceFactory implements e_2<InvoiceDetailViewModel> {
    /**
     * Builds the view model directly, for callers that already hold the three dependencies.
     */
    public static InvoiceDetailViewModel provideInstance(Context context, EstimateApi settings,
                                                         LokaliseStringProvider tracker) {
        return new InvoiceDetailViewModel(context, settings, tracker);
    }

    public static InvoiceServiceFactory create(a_2<Context> contextProvider, a_2<EstimateApi> settingsProvider,
                                               a_2<LokaliseStringProvider> trackerProvider) {
        return new InvoiceServiceFactory(contextProvider, settingsProvider, trackerProvider);
    }

    @Override
    public InvoiceDetailViewModel get() {
        // Providers are queried left to right: context, then EstimateApi, then the string
        // provider, matching the constructor's parameter order.
        return InvoiceServiceFactory.provideInstance(contextProvider.get(), settingsProvider.get(), trackerProvider.get());
    }

  private final a_2<Context> contextProvider;

  private final a_2<EstimateApi> settingsProvider;

  private final a_2<LokaliseStringProvider> trackerProvider;

  public InvoiceServiceFactory(a_2<Context> contextProvider, a_2<EstimateApi> settingsProvider,
      a_2<LokaliseStringProvider> trackerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }
}
