package app.detail.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

public final class ErrorHandlingMembersInjector implements b_2<BaseBinding2> {
  /**
   * Stores the given value in viewModelFactory; nothing else on the instance changes.
   */
  public static void injectErrorHandler(BaseBinding2 instance,
      u0_2.b_2 errorHandler) {
    instance.viewModelFactory = errorHandler;
  }
}
