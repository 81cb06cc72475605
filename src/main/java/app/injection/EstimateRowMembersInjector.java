package app.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

public final class EstimateRowMembersInjector implements b_2<EstimateRow> {

  /**
   * EstimateRow is in this package, so viewModelFactory may be package-private.
   */
  public static void injectViewModelFactory(EstimateRow instance, u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
