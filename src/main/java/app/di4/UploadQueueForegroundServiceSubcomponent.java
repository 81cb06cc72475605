package app.di4;

import zuper.libraries.uploadqueue.UploadQueueForegroundService;

/**
 * Injects UploadQueueForegroundService members; Builder produces the injector for each instance.
 */
public interface UploadQueueForegroundServiceSubcomponent extends dagger.android.AndroidInjector<UploadQueueForegroundService> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<UploadQueueForegroundService> {}
}
