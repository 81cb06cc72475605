package com.selronia.android.manager.di;

import com.selronia.android.manager.backgroundjob.services.StartUpBootReceiver;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Background jobs: the boot receiver that reschedules the work-hour reminders. */
@Module(subcomponents = StartUpBootReceiverSubcomponent.class)
public abstract class PushBindings {

    @Binds
    @IntoMap
    @ClassKey(StartUpBootReceiver.class)
    abstract AndroidInjector.Factory<?> startUpBootReceiver(StartUpBootReceiverSubcomponent.Builder factory);
}
