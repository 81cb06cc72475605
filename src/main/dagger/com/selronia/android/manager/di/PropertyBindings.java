/*
 * Registers the property screens with Dagger: four dagger.android injector factories keyed by
 * screen class, one intent resolver under ViewIntent.Search, three finished view models and two
 * Mavericks view-model factories. The three finished view models and the property list factory all
 * draw on the one AttachmentRepository binding, while the filter factory uses the history service
 * and string provider instead. Each injector entry can bind its builder only because that
 * subcomponent is listed in the module annotation.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.attachments3.AttachmentUploadViewModel;
import app.di.modules.PropertyDetailActivitySubcomponent;
import app.di.modules.PropertyNewAttachmentActivitySubcomponent;
import app.di4.EvreLioSubcomponent;
import app.di4.PropertiesListingFragmentSubcomponent;
import app.evrelio.EvreLioViewModel;
import app.factory.EvreLioIntentFactory;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import zuper.features.property.evrelio.EvreLioActivity;
import app.helpers.LokaliseStringProvider;
import app.network.HistoryService;
import app.prefs.PreferencesHelper;
import app.property.viewstate.PropertiesListingFragment;
import app.property.viewstate.PropertyListingViewModel;
import app.property.viewstate.PropertyViewState;
import app.propertyfilter.PropertyFilterViewModel;
import app.propertyfilter.PropertyFilterViewState;
import app.repository.AttachmentRepository;
import app.upload3.RemoteApi;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import features.propertydetails.PropertyDetailViewModel;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ui.base.AssistedViewModelFactory;
import zuper.features.property.propertydetails.PropertyDetailActivity;
import zuper.features.property.propertydetails.propertyattachment.PropertyNewAttachmentActivity;

/**
 * Properties: the list, the detail screen and its new-attachment screen, their repository over the
 * app's Retrofit and their view models.
 */
@Module(subcomponents = {
        PropertiesListingFragmentSubcomponent.class,
        PropertyDetailActivitySubcomponent.class,
        PropertyNewAttachmentActivitySubcomponent.class,
        EvreLioSubcomponent.class,
})
public abstract class PropertyBindings {

    @Binds
    @IntoMap
    @ClassKey(PropertiesListingFragment.class)
    abstract AndroidInjector.Factory<?> propertiesListingFragment(PropertiesListingFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(PropertyDetailActivity.class)
    abstract AndroidInjector.Factory<?> propertyDetailActivity(PropertyDetailActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(PropertyNewAttachmentActivity.class)
    abstract AndroidInjector.Factory<?> propertyNewAttachmentActivity(PropertyNewAttachmentActivitySubcomponent.Builder factory);

    // EvreLioSubcomponent's builder is named EvreLioSubcomponentBuilder; it still has to be an
    // AndroidInjector.Factory for this binding to compile.
    @Binds
    @IntoMap
    @ClassKey(EvreLioActivity.class)
    abstract AndroidInjector.Factory<?> evreLioActivity(EvreLioSubcomponent.EvreLioSubcomponentBuilder factory);

    // The resolver under ViewIntent.Search is a new EvreLioIntentFactory; no other entry in the
    // same map may use the Search key.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.Search.class)
    static IntentResolver<?> propertyPicker() {
        return new EvreLioIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(EvreLioViewModel.class)
    static ViewModel evreLioViewModel(AttachmentRepository repository) {
        return new EvreLioViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(PropertyDetailViewModel.class)
    static ViewModel propertyDetailViewModel(AttachmentRepository repository) {
        return new PropertyDetailViewModel(repository);
    }

    // Besides the shared repository, the upload view model takes the remote API and the
    // preferences helper, all injected when the entry is provided.
    @Provides
    @IntoMap
    @ViewModelKey(AttachmentUploadViewModel.class)
    static ViewModel attachmentUploadViewModel(AttachmentRepository repository, RemoteApi remoteApi,
                                               PreferencesHelper preferencesHelper) {
        return new AttachmentUploadViewModel(repository, remoteApi, preferencesHelper);
    }

    // Only the factory is built at provision time; repository.get() runs inside the lambda each
    // time a property list view model is created from the state handed in.
    @Provides
    @IntoMap
    @MavericksKey(PropertyListingViewModel.class)
    static AssistedViewModelFactory<?, ?> propertyListingViewModel(Provider<AttachmentRepository> repository) {
        return (AssistedViewModelFactory<PropertyListingViewModel, PropertyViewState>) state ->
                new PropertyListingViewModel(state, repository.get());
    }

    // Both providers are resolved per creation: each new PropertyFilterViewModel calls get() once
    // on the history service provider and once on the string provider.
    @Provides
    @IntoMap
    @MavericksKey(PropertyFilterViewModel.class)
    static AssistedViewModelFactory<?, ?> propertyFilterViewModel(Provider<HistoryService> historyService,
                                                                Provider<LokaliseStringProvider> strings) {
        return (AssistedViewModelFactory<PropertyFilterViewModel, PropertyFilterViewState>) state ->
                new PropertyFilterViewModel(state, historyService.get(), strings.get());
    }
}
