package app.di4;

import app.timeoff.detail.RejectedTimeoffFragment;

/**
 * Injects RejectedTimeoffFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface RejectedTimeoffFragmentSubcomponent extends dagger.android.AndroidInjector<RejectedTimeoffFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<RejectedTimeoffFragment> {}
}
