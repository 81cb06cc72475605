package app.injection;

/**
 * Bound to EstimateActionsFragment; the nested builder interface declares nothing extra.
 */
public interface ReportSubcomponent extends dagger.android.AndroidInjector<EstimateActionsFragment> {
  interface ReportSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<EstimateActionsFragment> {
  }
}
