package com.selronia.android.manager.di;

import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.navigation.intents.NewAddressFactory;
import app.navigation.intents.NewAddressWithDetailsFactory;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/** Shared screens opened by view intent from several parts: the new and the edited address. */
@Module
public abstract class CoreBindings {

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.MarkerInfoShown.class)
    static IntentResolver<?> newAddress() {
        return new NewAddressWithDetailsFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.MarkerAddressShown.class)
    static IntentResolver<?> editAddress() {
        return new NewAddressFactory();
    }
}
