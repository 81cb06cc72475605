/*
 * Dagger subcomponent for the UploadQueueForegroundService; the generated Builder takes the
 * service instance and returns the injector that fills its fields.
 */
package app.di4;

import dagger.Subcomponent;

import zuper.libraries.uploadqueue.UploadQueueForegroundService;

@Subcomponent
public interface UploadQueueForegroundServiceSubcomponent extends dagger.android.AndroidInjector<UploadQueueForegroundService> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<UploadQueueForegroundService> {}
}
