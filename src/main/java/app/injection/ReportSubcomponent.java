/*
 * Dagger subcomponent that injects an EstimateActionsFragment, the type
 * EstimateDetailMembersInjector fills, created through its Subcomponent.Factory.
 */
package app.injection;

import dagger.Subcomponent;
@Subcomponent
public interface ReportSubcomponent extends dagger.android.AndroidInjector<EstimateActionsFragment> {
  @Subcomponent.Factory
  interface ReportSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<EstimateActionsFragment> {
  }
}
