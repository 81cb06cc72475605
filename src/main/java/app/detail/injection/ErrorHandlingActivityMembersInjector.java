/*
 * Fills an InvoiceActivitiesFragment's appViewModelFactory for Dagger: injectMembers reads the
 * stored provider and passes the value to injectErrorHandler.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ErrorHandlingActivityMembersInjector implements MembersInjector<InvoiceActivitiesFragment> {
  /**
   * errorHandlerProvider supplies a ViewModelProvider.Factory; its value is the only thing this
   * injector sets.
   */
  private final javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider;

  public ErrorHandlingActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static dagger.MembersInjector<InvoiceActivitiesFragment> create(javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider) {
    return new ErrorHandlingActivityMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(InvoiceActivitiesFragment instance) {
    // The provider is queried on every call, so each fragment gets whatever the binding supplies
    // at that moment.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the argument into the fragment's appViewModelFactory field, as given, without checks.
   */
  public static void injectErrorHandler(InvoiceActivitiesFragment instance,
      ViewModelProvider.Factory errorHandler) {
    instance.appViewModelFactory = errorHandler;
  }
}
