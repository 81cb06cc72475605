/*
 * Fills an InvoiceNotesFragment's appViewModelFactory for Dagger, reading the stored provider in
 * injectMembers and handing the result to injectErrorHandler.
 */
package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ErrorHandlingMembersInjector implements MembersInjector<InvoiceNotesFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider;

  public ErrorHandlingMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Returns a new injector around the given provider, equivalent to the public constructor.
   */
  public static dagger.MembersInjector<InvoiceNotesFragment> create(javax.inject.Provider<ViewModelProvider.Factory> errorHandlerProvider) {
    return new ErrorHandlingMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(InvoiceNotesFragment instance) {
    // One provider call per injected fragment; the value is not cached in this injector.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Stores the given value in appViewModelFactory; nothing else on the instance changes.
   */
  public static void injectErrorHandler(InvoiceNotesFragment instance,
      ViewModelProvider.Factory errorHandler) {
    instance.appViewModelFactory = errorHandler;
  }
}
