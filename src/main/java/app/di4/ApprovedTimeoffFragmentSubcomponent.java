package app.di4;

import app.timeoff.detail.ApprovedTimeoffFragment;

/**
 * Injects ApprovedTimeoffFragment members; Builder produces the injector for each instance.
 */
@dagger.Subcomponent
public interface ApprovedTimeoffFragmentSubcomponent extends dagger.android.AndroidInjector<ApprovedTimeoffFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ApprovedTimeoffFragment> {}
}
