/*
 * Builds a new InvoiceDetailViewModel on each get(): it reads a Context, an EstimateApi and a
 * string provider from the three stored providers, in that order, and passes them to
 * provideInstance, which calls the view model constructor. create and the public constructor only
 * keep the providers, so nothing is fetched until get() runs.
 */
package app.detail.injection;

import android.content.Context;

import app.data.repo.EstimateApi;

import app.helpers.LokaliseStringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceServiceFactory implements Factory<InvoiceDetailViewModel> {
    /**
     * The EstimateApi parameter is named settings and the string provider tracker; they go to the
     * constructor by position as context, settings, tracker.
     */
    public static InvoiceDetailViewModel provideInstance(Context context, EstimateApi settings,
                                                         LokaliseStringProvider tracker) {
        return new InvoiceDetailViewModel(context, settings, tracker);
    }

    public static InvoiceServiceFactory create(Provider<Context> contextProvider, Provider<EstimateApi> settingsProvider,
                                               Provider<LokaliseStringProvider> trackerProvider) {
        return new InvoiceServiceFactory(contextProvider, settingsProvider, trackerProvider);
    }

    @Override
    public InvoiceDetailViewModel get() {
        return InvoiceServiceFactory.provideInstance(contextProvider.get(), settingsProvider.get(), trackerProvider.get());
    }

  private final Provider<Context> contextProvider;

  private final Provider<EstimateApi> settingsProvider;

  private final Provider<LokaliseStringProvider> trackerProvider;

  public InvoiceServiceFactory(Provider<Context> contextProvider, Provider<EstimateApi> settingsProvider,
      Provider<LokaliseStringProvider> trackerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }
}
