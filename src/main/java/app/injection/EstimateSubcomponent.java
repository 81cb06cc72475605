package app.injection;

/**
 * Declares only the fragment type; the nested builder interface adds no members.
 */
public interface EstimateSubcomponent extends dagger.android.AndroidInjector<RecordPaymentDialogFragment> {
  interface EstimateSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<RecordPaymentDialogFragment> {
  }
}
