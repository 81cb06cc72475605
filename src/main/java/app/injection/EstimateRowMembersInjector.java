package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class EstimateRowMembersInjector implements MembersInjector<EstimateRow> {

  /**
   * EstimateRow is in this package, so viewModelFactory may be package-private.
   */
  public static void injectViewModelFactory(EstimateRow instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
