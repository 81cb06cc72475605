package app.detail.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ErrorHandlingMembersInjector implements MembersInjector<BaseBinding2> {
  /**
   * Stores the given value in viewModelFactory; nothing else on the instance changes.
   */
  public static void injectErrorHandler(BaseBinding2 instance,
      ViewModelProvider.Factory errorHandler) {
    instance.viewModelFactory = errorHandler;
  }
}
