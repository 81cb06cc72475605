/*
 * Adds four entries to the intent-resolver map, each pairing a view-intent class with the factory
 * that builds the intent for one detail screen. Every method is static and returns a new factory
 * whenever Dagger asks for that entry.
 */
package com.selronia.android.manager.di;

import app.estimate.navigation.EstimateDetailIntentFactory;
import app.factory.PropertyDetailIntentFactory;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.invoice.intents.InvoiceDetailIntentFactory;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import zuper.features.organization.mivorio.OrganizationDetailIntentFactory;

/** The detail screens that deep links, the dashboard's rows and other screens open by view intent. */
@Module
public abstract class LinksBindings {

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.OrganizationSelected.class)
    static IntentResolver<?> organizationDetail() {
        return new OrganizationDetailIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.PropertySelected.class)
    static IntentResolver<?> propertyDetail() {
        return new PropertyDetailIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.EstimateSend.class)
    static IntentResolver<?> estimateDetail() {
        // Resolving an EstimateSend key goes through this factory. A second method with the same
        // key would fail Dagger's map validation at compile time.
        return new EstimateDetailIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.InvoiceSend.class)
    static IntentResolver<?> invoiceDetail() {
        return new InvoiceDetailIntentFactory();
    }
}
