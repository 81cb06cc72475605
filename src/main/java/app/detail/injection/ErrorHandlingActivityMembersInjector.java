package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ErrorHandlingActivityMembersInjector implements MembersInjector<InvoiceActivitiesFragment> {
  /**
   * Writes the argument into the fragment's viewModelFactory field, as given, without checks.
   */
  public static void injectErrorHandler(InvoiceActivitiesFragment instance,
      ViewModelProvider.Factory errorHandler) {
    instance.viewModelFactory = errorHandler;
  }
}
