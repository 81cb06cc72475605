package app.injection;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import dk.b_2;

import zuper.features.estimate.estimatedetail.EstimateDetailActivity;

/**
 * EstimateDetailActivity lives in another package, so both assigned fields must stay public for
 * these writes to compile.
 */
public final class EstimateDetailActivityMembersInjector implements b_2<EstimateDetailActivity> {

  public static void injectViewModelFactory(EstimateDetailActivity instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(EstimateDetailActivity instance, NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }
}
