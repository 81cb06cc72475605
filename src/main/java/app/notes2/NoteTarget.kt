/*
 * Names the record a note belongs to: a customer, given by uid and name, or a job, given by uid
 * and work order number. Each case has a module string that defaults to its own fixed tag. Each
 * case implements Parcelable itself, writing its fields in constructor order. The sealed parent
 * does not, so only a concrete Customer or Job can be written to a Parcel.
 */
package app.notes2

import android.os.Parcel
import android.os.Parcelable

sealed class NoteTarget {
    data class Customer(
        val customerUid: String,
        val customerName: String,
        val module: String = "CUSTOMER_NOTE"
    ) : NoteTarget(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.customerUid)
            out.writeString(this.customerName)
            // The module is written too, so a non-default value survives the round trip.
            out.writeString(this.module)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
                override fun createFromParcel(parcel: Parcel): Customer {
                    // Reads the three strings in the order writeToParcel wrote them; each `!!`
                    // throws if a null string comes back.
                    return Customer(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }
                override fun newArray(size: Int): Array<Customer?> {
                    return arrayOfNulls<Customer?>(size)
                }
            }
        }
    }

    data class Job(
        val jobUid: String,
        val workOrderNumber: Int,
        val module: String = "JOB_NOTE"
    ) : NoteTarget(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.jobUid)
            // Stored as a plain Int and read back by readInt in the same slot, between the two
            // strings.
            out.writeInt(this.workOrderNumber)
            out.writeString(this.module)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Job> = object : Parcelable.Creator<Job> {
                override fun createFromParcel(parcel: Parcel): Job {
                    return Job(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }
                override fun newArray(size: Int): Array<Job?> {
                    return arrayOfNulls<Job?>(size)
                }
            }
        }
    }
}
