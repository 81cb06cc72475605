package app.injection;

/**
 * Declares only the fragment type; the nested builder adds no members.
 */
public interface EstimateListSubcomponent extends dagger.android.AndroidInjector<EstimateActivitiesFragment> {
  interface EstimateListSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<EstimateActivitiesFragment> {
  }
}
