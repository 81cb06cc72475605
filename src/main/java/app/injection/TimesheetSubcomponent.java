/*
 * Declares an injector for CustomerJobsFragment and its factory, without Subcomponent annotations.
 */
package app.injection;

public interface TimesheetSubcomponent extends dagger.android.AndroidInjector<CustomerJobsFragment> {
  interface TimesheetSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<CustomerJobsFragment> {
  }
}
