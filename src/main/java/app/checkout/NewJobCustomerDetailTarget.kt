/*
 * Supplies a fresh event that moves navigation to the fragment named NewJobCustomerDetail.
 */
package app.checkout

import app.job.model.NewJobEvent

object NewJobCustomerDetailTarget : Function0<NewJobEvent> {
    override fun invoke(): NewJobEvent {
        return NewJobEvent.MoveToFragment("NewJobCustomerDetail")
    }
}
