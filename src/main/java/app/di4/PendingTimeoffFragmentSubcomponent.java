package app.di4;

import app.timeoff.detail.PendingTimeoffFragment;

/**
 * Injects PendingTimeoffFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface PendingTimeoffFragmentSubcomponent extends dagger.android.AndroidInjector<PendingTimeoffFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<PendingTimeoffFragment> {}
}
