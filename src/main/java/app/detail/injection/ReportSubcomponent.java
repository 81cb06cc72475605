package app.detail.injection;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for EstimateViewModel; the nested Factory creates one per instance.
 */
public interface ReportSubcomponent extends AndroidInjector<EstimateViewModel> {
  interface ReportSubcomponentBuilder extends AndroidInjector.Factory<EstimateViewModel> {
  }
}
