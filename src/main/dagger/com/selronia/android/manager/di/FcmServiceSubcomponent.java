package com.selronia.android.manager.di;

import com.selronia.android.manager.notification.firebase.FcmService;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** Injector for the push service; the factory builds one when the service is created. */
@Subcomponent
public interface FcmServiceSubcomponent extends AndroidInjector<FcmService> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FcmService> {}
}
