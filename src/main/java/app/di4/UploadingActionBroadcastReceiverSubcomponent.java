/*
 * Dagger subcomponent for UploadingActionBroadcastReceiver; the generated Builder takes the
 * receiver instance and returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.libraries.uploadqueue.UploadingActionBroadcastReceiver;

@Subcomponent
public interface UploadingActionBroadcastReceiverSubcomponent extends dagger.android.AndroidInjector<UploadingActionBroadcastReceiver> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<UploadingActionBroadcastReceiver> {}
}
