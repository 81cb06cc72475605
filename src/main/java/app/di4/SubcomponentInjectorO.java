package app.di4;

import dagger.android.AndroidInjector;
import braredex.BrareDexDialogFragment;

/**
 * Builder yields an injector bound to one BrareDexDialogFragment instance.
 */
public interface SubcomponentInjectorO extends AndroidInjector<BrareDexDialogFragment> {
    interface Builder extends AndroidInjector.Factory<BrareDexDialogFragment> {}
}
