package app.di4;

import dagger.android.AndroidInjector;
import braredex.BrareDexDialogFragment;

/**
 * Builder yields an injector bound to one BrareDexDialogFragment instance.
 */
@dagger.Subcomponent
public interface BrareDexDialogFragmentSubcomponent extends AndroidInjector<BrareDexDialogFragment> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<BrareDexDialogFragment> {}
}
