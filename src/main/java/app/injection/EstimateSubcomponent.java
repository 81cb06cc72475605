/*
 * Dagger subcomponent that injects a RecordPaymentDialogFragment, created through its nested
 * Subcomponent.Factory.
 */
package app.injection;

import dagger.Subcomponent;
@Subcomponent
public interface EstimateSubcomponent extends dagger.android.AndroidInjector<RecordPaymentDialogFragment> {
  @Subcomponent.Factory
  interface EstimateSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<RecordPaymentDialogFragment> {
  }
}
