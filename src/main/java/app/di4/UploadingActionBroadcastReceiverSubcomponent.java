package app.di4;

import zuper.libraries.uploadqueue.UploadingActionBroadcastReceiver;

/**
 * Injects UploadingActionBroadcastReceiver members; Builder produces the injector for each
 * instance.
 */
public interface UploadingActionBroadcastReceiverSubcomponent extends dagger.android.AndroidInjector<UploadingActionBroadcastReceiver> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<UploadingActionBroadcastReceiver> {}
}
