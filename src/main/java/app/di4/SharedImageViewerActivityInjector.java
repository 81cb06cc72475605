/*
 * Declares a Dagger subcomponent for injecting SharedImageViewerActivity; the nested Builder is
 * its factory, producing an injector for a passed activity.
 */
package app.di4;

import dagger.Subcomponent;

import dagger.android.AndroidInjector;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;

@Subcomponent
public interface SharedImageViewerActivityInjector
    extends AndroidInjector<SharedImageViewerActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SharedImageViewerActivity> {}
}
