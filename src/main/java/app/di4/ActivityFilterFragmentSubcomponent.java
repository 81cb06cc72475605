package app.di4;

import app.activities.filter.ActivityFilterFragment;

/**
 * Injects ActivityFilterFragment members; Builder produces the injector for each instance.
 */
public interface ActivityFilterFragmentSubcomponent extends dagger.android.AndroidInjector<ActivityFilterFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ActivityFilterFragment> {}
}
