/*
 * Declares an AndroidInjector type for SharedImageViewerFragment, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.shared.imageviewer.SharedImageViewerFragment;

public interface SharedImageViewerFragmentSubcomponent
    extends AndroidInjector<SharedImageViewerFragment> {
    interface Builder extends AndroidInjector.Factory<SharedImageViewerFragment> {}
}
