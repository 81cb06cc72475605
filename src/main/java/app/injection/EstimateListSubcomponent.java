/*
 * Dagger subcomponent that injects an EstimateActivitiesFragment, created through its nested
 * Subcomponent.Factory.
 */
package app.injection;

import dagger.Subcomponent;
@Subcomponent
public interface EstimateListSubcomponent extends dagger.android.AndroidInjector<EstimateActivitiesFragment> {
  @Subcomponent.Factory
  interface EstimateListSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<EstimateActivitiesFragment> {
  }
}
