package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.shared.imageviewer.ImageViewerActivity;

/**
 * Dagger-android injector for ImageViewerActivity; the nested factory builds one per instance.
 */
public interface ImageViewerSubcomponent extends AndroidInjector<ImageViewerActivity> {
    interface ImageViewerSubcomponentBuilder extends AndroidInjector.Factory<ImageViewerActivity> {

    }
}
