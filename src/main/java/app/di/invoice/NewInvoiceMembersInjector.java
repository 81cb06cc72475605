package app.di.invoice;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

import zuper.features.invoice.newinvoice.NewInvoiceActivity;

public final class NewInvoiceMembersInjector implements MembersInjector<NewInvoiceActivity> {

    /**
     * Stores the ConfigManager in configManager. Each inject method here is one plain field write.
     */
    public static void injectPresenter(
            final NewInvoiceActivity instance, final ConfigManager presenterProvider) {
        instance.configManager = presenterProvider;
    }

    /**
     * Despite the method name, this fills the appConfig field with the NavigationResolver.
     */
    public static void injectAndroidInjector(
            final NewInvoiceActivity instance, final NavigationResolver androidInjector) {
        instance.appConfig = androidInjector;
    }

    /**
     * Stores the factory in viewModelFactory with no check on the argument.
     */
    public static void injectViewModelFactory(
            final NewInvoiceActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
