/*
 * Writes a ViewModelProvider.Factory into EnrollmentActivity's viewModelFactory field.
 * injectMembers takes one factory from the provider and delegates to the static
 * injectViewModelFactory, which can also be called with a factory directly.
 */
package app.di.enrollment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.timesheet.enrollment.EnrollmentActivity;

public final class EnrollmentActivityMembersInjector implements MembersInjector<EnrollmentActivity> {
   private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

   public EnrollmentActivityMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   @Override
   public void injectMembers(EnrollmentActivity instance) {
      // The provider is queried anew on each call.
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
   }

  public static void injectViewModelFactory(
      EnrollmentActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
