package app.injection;

/**
 * Declares only the fragment type; the nested builder adds no members.
 */
public interface EstimateListSubcomponent extends dagger.android.a_2<EstimateActivitiesFragment> {
  interface EstimateListSubcomponentBuilder extends dagger.android.a_2.a_3<EstimateActivitiesFragment> {
  }
}
