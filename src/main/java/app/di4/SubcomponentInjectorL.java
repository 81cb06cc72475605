package app.di4;

import dagger.android.AndroidInjector;
import app.di.fragment.MasterProductSelectionFragment;

/**
 * Builder yields an injector bound to one MasterProductSelectionFragment instance.
 */
public interface SubcomponentInjectorL
    extends AndroidInjector<MasterProductSelectionFragment> {
    interface Builder extends AndroidInjector.Factory<MasterProductSelectionFragment> {}
}
