package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;

/**
 * Builder yields an injector bound to one SharedImageViewerActivity instance.
 */
public interface SharedImageViewerActivityInjector
    extends AndroidInjector<SharedImageViewerActivity> {
    interface Builder extends AndroidInjector.Factory<SharedImageViewerActivity> {}
}
