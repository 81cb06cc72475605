/*
 * A Dagger subcomponent that injects an AddTagFragment and is created through its nested Builder
 * factory interface.
 */
package app.inject.modules;

import dagger.android.AndroidInjector;

import app.inject.factories.AddTagFragment;

@dagger.Subcomponent
public interface EstimateActivitySubcomponent
  extends AndroidInjector<AddTagFragment> {

    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddTagFragment> {
    }
}
