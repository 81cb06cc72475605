/*
 * Declares an AndroidInjector type for ReviewLineItemsActivity, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.estimate.estimatedetail.reviewlineitems.ReviewLineItemsActivity;

public interface ReviewLineItemsActivityInjector
    extends AndroidInjector<ReviewLineItemsActivity> {
    interface Builder extends AndroidInjector.Factory<ReviewLineItemsActivity> {}
}
