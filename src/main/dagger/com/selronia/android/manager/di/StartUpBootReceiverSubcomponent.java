package com.selronia.android.manager.di;

import com.selronia.android.manager.backgroundjob.services.StartUpBootReceiver;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** Injector for the boot receiver; the factory builds one per broadcast. */
@Subcomponent
public interface StartUpBootReceiverSubcomponent extends AndroidInjector<StartUpBootReceiver> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StartUpBootReceiver> {}
}
