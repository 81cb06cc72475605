/*
 * Wraps a single job UID string so it can be passed between screens as parcelable arguments.
 */
package app.customers.notes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerNotesArgs(val jobUid: String) : Parcelable
