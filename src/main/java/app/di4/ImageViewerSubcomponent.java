/*
 * Dagger subcomponent injecting ImageViewerActivity; its nested factory receives the activity and
 * returns the injector for it.
 */
package app.di4;

import dagger.Subcomponent;

import dagger.android.AndroidInjector;
import zuper.features.shared.imageviewer.ImageViewerActivity;

@Subcomponent
public interface ImageViewerSubcomponent extends AndroidInjector<ImageViewerActivity> {
    @Subcomponent.Factory
    interface ImageViewerSubcomponentBuilder extends AndroidInjector.Factory<ImageViewerActivity> {

    }
}
