/*
 * Adds two view-intent resolvers that open the address screens, and the map location picker's
 * injector factory, to the graph's maps.
 */
package com.selronia.android.manager.di;

import app.di4.MapLocationPickerActivityInjector;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.navigation.intents.NewAddressFactory;
import app.navigation.intents.NewAddressWithDetailsFactory;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.features.shared.locationpicker.MapLocationPickerActivity;

/** Shared screens: the new and the edited address (by view intent), the map location picker. */
@Module(subcomponents = MapLocationPickerActivityInjector.class)
public abstract class CoreBindings {

    /**
     * ViewIntent.MarkerInfoShown resolves to the address opener that includes details.
     */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.MarkerInfoShown.class)
    static IntentResolver<?> newAddress() {
        return new NewAddressWithDetailsFactory();
    }

    /**
     * ViewIntent.MarkerAddressShown resolves to NewAddressFactory. The two keys must stay
     * distinct, or the map binding fails at compile time.
     */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.MarkerAddressShown.class)
    static IntentResolver<?> editAddress() {
        return new NewAddressFactory();
    }

    /**
     * MapLocationPickerActivityInjector must stay in the module's subcomponents list for this
     * factory to bind.
     */
    @Binds
    @IntoMap
    @ClassKey(MapLocationPickerActivity.class)
    abstract AndroidInjector.Factory<?> mapLocationPicker(MapLocationPickerActivityInjector.Builder factory);
}
