package app.injection;

/**
 * Declares only the fragment type; the nested builder interface adds no members.
 */
public interface EstimateSubcomponent extends dagger.android.a_2<RecordPaymentDialogFragment> {
  interface EstimateSubcomponentBuilder extends dagger.android.a_2.a_3<RecordPaymentDialogFragment> {
  }
}
