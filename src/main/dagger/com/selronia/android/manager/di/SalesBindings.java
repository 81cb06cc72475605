/*
 * Registers the quote and invoice detail screens with Dagger. Each of the subcomponents declared
 * in the module annotation has its builder bound once below under a screen class key, so injecting
 * an instance of exactly that class builds its subcomponent. Several subcomponent names exist in
 * two packages, and the fully qualified ones are separate classes. Alongside these sit finished
 * view models under @ViewModelKey, every one built on EstimateApi, and three intent resolvers
 * keyed by ViewIntent subclasses.
 */
package com.selronia.android.manager.di;

import android.content.Context;
import app.attachments2.AttachmentViewModel;
import app.customers.search.CustomerSearchSheet;
import app.data.repo.EstimateApi;
import app.detail.injection.DetailActivitySubcomponent;
import app.detail.injection.DetailFragmentSubcomponent;
import app.detail.injection.DetailViewSubcomponent;
import app.detail.injection.InvoiceActionsDialog;
import app.detail.injection.InvoiceActivitiesFragment;
import app.detail.injection.InvoiceDetailFragment;
import app.detail.injection.InvoiceDetailSubcomponent;
import app.detail.injection.InvoiceDetailViewModel;
import app.detail.injection.InvoiceListSubcomponent;
import app.filter2.EstimateListFragment;
import app.detail.injection.InvoiceNotesFragment;
import app.detail.injection.PaymentDialogFragment;
import app.detail.injection.SearchSubcomponent;
import app.detail.injection.SettingsSubcomponent;
import app.di4.DorvaVanNewAttachmentActivitySubcomponent;
import app.di4.EstimateDetailFragmentSubcomponent;
import app.di4.EstimateListFragmentSubcomponent;
import app.di4.EstimateNotesFragmentSubcomponent;
import app.di4.HtmlEditorActivitySubcomponent;
import app.di4.InvoicesFragmentSubcomponent;
import app.di4.ShareDorvaVanActivityInjector;
import app.helpers.LokaliseStringProvider;
import app.injection.EstimateActionsFragment;
import app.injection4.InvoicesFragment;
import app.injection.EstimateActivitiesFragment;
import app.injection.EstimateDetailFragment;
import app.injection.EstimateDetailViewModel;
import app.injection.EstimateListSubcomponent;
import app.injection.EstimateNotesFragment;
import app.injection.EstimateSubcomponent;
import app.injection.RecordPaymentDialogFragment;
import app.injection.ReportSubcomponent;
import app.prefs.PreferencesHelper;
import app.upload3.RemoteApi;
import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import invoice2.InvoiceSharedDialog;
import invoice2.PaymentLinkDialog;
import invoice2.PaymentAlertDialog;
import welnevo.ShareEstimateViewModel;
import zuper.features.estimate_invoice_common.estimateinvoiceattachment.DorvaVanNewAttachmentActivity;
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity;
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity;
import zuper.features.shared.htmleditor.HtmlEditorActivity;

/**
 * Quotes and invoices in detail: the tabs, sheets and dialogs of the estimate and invoice screens,
 * the share and HTML editor screens, and their view models.
 */
@Module(subcomponents = {
        EstimateDetailFragmentSubcomponent.class,
        EstimateListFragmentSubcomponent.class,
        EstimateNotesFragmentSubcomponent.class,
        EstimateListSubcomponent.class,
        ReportSubcomponent.class,
        EstimateSubcomponent.class,
        app.detail.injection.ErrorSubcomponent.class,
        InvoiceDetailSubcomponent.class,
        app.detail.injection.ReportSubcomponent.class,
        DetailFragmentSubcomponent.class,
        SearchSubcomponent.class,
        ShareDorvaVanActivityInjector.class,
        HtmlEditorActivitySubcomponent.class,
        SettingsSubcomponent.class,
        DetailViewSubcomponent.class,
        DorvaVanNewAttachmentActivitySubcomponent.class,
        app.di4.InvoiceDetailSubcomponent.class,
        DetailActivitySubcomponent.class,
        InvoicesFragmentSubcomponent.class,
        InvoiceListSubcomponent.class,
        app.di4.EstimatePickerActivitySubcomponent.class,
        app.di4.InvoicePickerSubcomponent.class,
})
public abstract class SalesBindings {

    // Built from the Android Context in the graph, the estimate API and the preferences helper;
    // unscoped, so each provision yields a new view model.
    @Provides
    @IntoMap
    @ViewModelKey(EstimateDetailViewModel.class)
    static ViewModel estimateDetailViewModel(Context context, EstimateApi repository, PreferencesHelper preferences) {
        return new EstimateDetailViewModel(context, repository, preferences);
    }

    // Uses the same Context and EstimateApi bindings as the estimate entry but takes the string
    // provider where that one takes preferences.
    @Provides
    @IntoMap
    @ViewModelKey(InvoiceDetailViewModel.class)
    static ViewModel invoiceDetailViewModel(Context context, EstimateApi repository, LokaliseStringProvider strings) {
        return new InvoiceDetailViewModel(context, repository, strings);
    }

    // The share and attachment entries both pair EstimateApi with the remote API and differ only
    // in the view model they build.
    @Provides
    @IntoMap
    @ViewModelKey(ShareEstimateViewModel.class)
    static ViewModel shareEstimateViewModel(EstimateApi repository, RemoteApi remoteApi) {
        return new ShareEstimateViewModel(repository, remoteApi);
    }

    @Provides
    @IntoMap
    @ViewModelKey(AttachmentViewModel.class)
    static ViewModel attachmentViewModel(EstimateApi repository, RemoteApi remoteApi) {
        return new AttachmentViewModel(repository, remoteApi);
    }

    // Each @Binds below takes the builder of one declared subcomponent; the builder type must be
    // an AndroidInjector.Factory or the module fails to compile.
    @Binds
    @IntoMap
    @ClassKey(EstimateListFragment.class)
    abstract AndroidInjector.Factory<?> estimateListFragment(EstimateListFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EstimateDetailFragment.class)
    abstract AndroidInjector.Factory<?> estimateDetailFragment(EstimateDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EstimateNotesFragment.class)
    abstract AndroidInjector.Factory<?> estimateNotesFragment(EstimateNotesFragmentSubcomponent.Builder factory);

    // From here several builders are named after their subcomponent, such as
    // EstimateListSubcomponentBuilder; the @ClassKey, not the builder's name, decides which screen
    // uses it, here EstimateActivitiesFragment.
    @Binds
    @IntoMap
    @ClassKey(EstimateActivitiesFragment.class)
    abstract AndroidInjector.Factory<?> estimateActivitiesFragment(EstimateListSubcomponent.EstimateListSubcomponentBuilder factory);

    // This ReportSubcomponent is the imported app.injection class; the InvoiceActionsDialog entry
    // uses the separate app.detail.injection.ReportSubcomponent, so changing the import would swap
    // which subcomponent these screens get.
    @Binds
    @IntoMap
    @ClassKey(EstimateActionsFragment.class)
    abstract AndroidInjector.Factory<?> estimateActionsFragment(ReportSubcomponent.ReportSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(RecordPaymentDialogFragment.class)
    abstract AndroidInjector.Factory<?> recordPaymentDialogFragment(EstimateSubcomponent.EstimateSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoiceNotesFragment.class)
    abstract AndroidInjector.Factory<?> invoiceNotesFragment(app.detail.injection.ErrorSubcomponent.ErrorSubcomponentBuilder factory);

    // InvoiceDetailSubcomponent here is the imported app.detail.injection class;
    // InvoiceDetailActivity further down binds the distinct app.di4.InvoiceDetailSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(InvoiceActivitiesFragment.class)
    abstract AndroidInjector.Factory<?> invoiceActivitiesFragment(InvoiceDetailSubcomponent.InvoiceDetailSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoiceActionsDialog.class)
    abstract AndroidInjector.Factory<?> invoiceActionsDialog(app.detail.injection.ReportSubcomponent.ReportSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(PaymentDialogFragment.class)
    abstract AndroidInjector.Factory<?> paymentDialogFragment(DetailFragmentSubcomponent.DetailFragmentSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerSearchSheet.class)
    abstract AndroidInjector.Factory<?> customerSearchSheet(SearchSubcomponent.SearchSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(ShareDorvaVanActivity.class)
    abstract AndroidInjector.Factory<?> shareDorvaVanActivity(ShareDorvaVanActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(HtmlEditorActivity.class)
    abstract AndroidInjector.Factory<?> htmlEditorActivity(HtmlEditorActivitySubcomponent.Builder factory);

    // SettingsSubcomponent resolves to the imported app.detail.injection class, which is the one
    // listed in this module's annotation.
    @Binds
    @IntoMap
    @ClassKey(PaymentAlertDialog.class)
    abstract AndroidInjector.Factory<?> paymentAlertDialog(SettingsSubcomponent.SettingsSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoiceSharedDialog.class)
    abstract AndroidInjector.Factory<?> invoiceSharedDialog(DetailViewSubcomponent.DetailViewSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(DorvaVanNewAttachmentActivity.class)
    abstract AndroidInjector.Factory<?> dorvaVanNewAttachmentActivity(DorvaVanNewAttachmentActivitySubcomponent.Builder factory);

    // Fully qualified because the simple name InvoiceDetailSubcomponent already means the
    // app.detail.injection class in this file.
    @Binds
    @IntoMap
    @ClassKey(InvoiceDetailActivity.class)
    abstract AndroidInjector.Factory<?> invoiceDetailActivity(app.di4.InvoiceDetailSubcomponent.InvoiceDetailSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoiceDetailFragment.class)
    abstract AndroidInjector.Factory<?> invoiceDetailFragment(DetailActivitySubcomponent.DetailActivitySubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoicesFragment.class)
    abstract AndroidInjector.Factory<?> invoicesFragment(InvoicesFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(PaymentLinkDialog.class)
    abstract AndroidInjector.Factory<?> paymentLinkDialog(InvoiceListSubcomponent.InvoiceListSubcomponentBuilder factory);

    // Both picker activities are keyed by fully qualified classes and use the last two
    // subcomponents listed in the module annotation.
    @Binds
    @IntoMap
    @ClassKey(zuper.features.estimate.estimatepicker.EstimatePickerActivity.class)
    abstract AndroidInjector.Factory<?> estimatePickerActivity(app.di4.EstimatePickerActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(zuper.features.invoice.invoicepicker.InvoicePickerActivity.class)
    abstract AndroidInjector.Factory<?> invoicePickerActivity(app.di4.InvoicePickerSubcomponent.InvoicePickerSubcomponentBuilder factory);

    // The entry is keyed by CustomerListViewModel and builds it from EstimateApi, as every view
    // model in this module is built.
    @Provides
    @IntoMap
    @ViewModelKey(app.customer.list2.CustomerListViewModel.class)
    static ViewModel estimatePickerViewModel(EstimateApi repository) {
        return new app.customer.list2.CustomerListViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(picker.InvoicePickerViewModel.class)
    static ViewModel invoicePickerViewModel(EstimateApi repository) {
        return new picker.InvoicePickerViewModel(repository);
    }

    /** The job detail menu's quotes and invoices of the job. */
    @Provides
    @IntoMap
    @IntentKey(app.intent.ViewIntent.JobDetailDeleted.class)
    static app.intent.IntentResolver<?> jobQuotesAndInvoices() {
        // The resolver comes from the static create of app.nav.estimate.ResultFactory, a different
        // class from the imported app.orderfilter one in the contracts module; it must return an
        // IntentResolver to compile.
        return app.nav.estimate.ResultFactory.create();
    }

    @Provides
    @IntoMap
    @IntentKey(app.intent.ViewIntent.InvoiceSelected.class)
    static app.intent.IntentResolver<?> estimatePicker() {
        // The InvoiceSelected key resolves to a new EstimatePickerIntentFactory and PaymentOpened
        // below to a new InvoicePickerIntentFactory; Dagger rejects the build if either key also
        // appears in another entry of the same map.
        return new app.estimate.navigation.EstimatePickerIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(app.intent.ViewIntent.PaymentOpened.class)
    static app.intent.IntentResolver<?> invoicePicker() {
        return new app.invoice.intents.InvoicePickerIntentFactory();
    }
}
