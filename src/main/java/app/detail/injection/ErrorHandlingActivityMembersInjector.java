package app.detail.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

public final class ErrorHandlingActivityMembersInjector implements b_2<InvoiceActivitiesFragment> {
  /**
   * Writes the argument into the fragment's viewModelFactory field, as given, without checks.
   */
  public static void injectErrorHandler(InvoiceActivitiesFragment instance,
      u0_2.b_2 errorHandler) {
    instance.viewModelFactory = errorHandler;
  }
}
