package app.injection;

/**
 * Bound to CustomerJobsFragment; the nested builder interface declares nothing of its own.
 */
public interface TimesheetSubcomponent extends dagger.android.a_2<CustomerJobsFragment> {
  interface TimesheetSubcomponentBuilder extends dagger.android.a_2.a_3<CustomerJobsFragment> {
  }
}
