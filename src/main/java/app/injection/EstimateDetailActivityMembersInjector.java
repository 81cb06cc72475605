package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

import zuper.features.estimate.estimatedetail.EstimateDetailActivity;

/**
 * EstimateDetailActivity lives in another package, so both assigned fields must stay public for
 * these writes to compile.
 */
public final class EstimateDetailActivityMembersInjector implements MembersInjector<EstimateDetailActivity> {

  public static void injectViewModelFactory(EstimateDetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(EstimateDetailActivity instance, NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }
}
