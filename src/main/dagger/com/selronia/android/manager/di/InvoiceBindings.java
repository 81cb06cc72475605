/*
 * Registers the new-invoice screen's injector and four intent resolvers, each stored in the intent
 * map under the ViewIntent subclass it answers. The resolvers take no dependencies and are
 * unscoped, so every request of an entry builds a new factory object. Because each ViewIntent key
 * may appear only once in the whole map, no other module may bind ViewIntent.Home, JobDetailSaved,
 * CustomerDetailsSaved or EstimateSelected.
 */
package com.selronia.android.manager.di;

import app.di4.NewInvoiceActivitySubcomponent;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.invoice.intents.NewBlankInvoiceIntentFactory;
import app.invoice.intents.NewInvoiceDraftIntentFactory;
import app.invoice.intents.NewInvoiceEditIntentFactory;
import app.invoice.intents.NewInvoiceIntentFactory;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.features.invoice.newinvoice.NewInvoiceActivity;

/**
 * The new-invoice screen: its injector and the view intents that open it (blank, from a job, from a
 * customer, converting an estimate).
 */
@Module(subcomponents = NewInvoiceActivitySubcomponent.class)
public abstract class InvoiceBindings {

    @Binds
    @IntoMap
    @ClassKey(NewInvoiceActivity.class)
    abstract AndroidInjector.Factory<?> newInvoiceActivity(NewInvoiceActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Home.class)
    static IntentResolver<?> newBlankInvoice() {
        return new NewBlankInvoiceIntentFactory();
    }

    /**
     * ViewIntent.JobDetailSaved is answered by the draft factory.
     */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobDetailSaved.class)
    static IntentResolver<?> newInvoiceFromJob() {
        return new NewInvoiceDraftIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerDetailsSaved.class)
    static IntentResolver<?> newInvoiceForCustomer() {
        return new NewInvoiceEditIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.EstimateSelected.class)
    static IntentResolver<?> convertToInvoice() {
        return new NewInvoiceIntentFactory();
    }
}
