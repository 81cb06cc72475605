package app.injection;

/**
 * Bound to EstimateActionsFragment; the nested builder interface declares nothing extra.
 */
public interface ReportSubcomponent extends dagger.android.a_2<EstimateActionsFragment> {
  interface ReportSubcomponentBuilder extends dagger.android.a_2.a_3<EstimateActionsFragment> {
  }
}
