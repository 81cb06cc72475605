/*
 * Dagger provider factory for NewInvoiceViewModel that constructs a new instance from an
 * EstimateApi, a RemoteApi and a ConfigManager on each get call; nothing is cached, so every call
 * yields a distinct ViewModel.
 */
package app.di.invoice;

import app.config2.ConfigManager;

import app.data.repo.EstimateApi;

import app.upload3.RemoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewInvoicePresenterFactory implements Factory<NewInvoiceViewModel> {

    private final Provider<EstimateApi> dataSourceProvider;

    private final Provider<RemoteApi> mapperProvider;

    private final Provider<ConfigManager> settingsProvider;

    public NewInvoicePresenterFactory(
            final Provider<EstimateApi> dataSourceProvider,
            final Provider<RemoteApi> mapperProvider,
            final Provider<ConfigManager> settingsProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    public static NewInvoicePresenterFactory create(
            final Provider<EstimateApi> dataSourceProvider,
            final Provider<RemoteApi> mapperProvider,
            final Provider<ConfigManager> settingsProvider) {
        return new NewInvoicePresenterFactory(dataSourceProvider, mapperProvider, settingsProvider);
    }

    public static NewInvoiceViewModel provideNewInstance(
            final EstimateApi dataSource,
            final RemoteApi mapper,
            final ConfigManager settings) {
        // Arguments reach the constructor by position, so the EstimateApi, RemoteApi and
        // ConfigManager must stay in this order.
        return new NewInvoiceViewModel(dataSource, mapper, settings);
    }

    @Override
    public NewInvoiceViewModel get() {
    // Each provider is asked for a value on every call, in the order data source, mapper,
    // settings.
    return provideNewInstance(this.dataSourceProvider.get(), this.mapperProvider.get(), this.settingsProvider.get());
    }
}
