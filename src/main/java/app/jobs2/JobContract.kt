/*
 * Holds a contract as Gson parses it and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must write and read the same fields in
 * the same order, because the reader relies on position alone. contractUid and name are non-null
 * properties, so the reader asserts them with !!, and a parcel holding null in either position
 * throws.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobContract(
    @SerializedName("contract_uid")
    val contractUid: String,
    @SerializedName("contract_number")
    val contractNumber: Int,
    @SerializedName("contract_name")
    val name: String,
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("approval_status")
    val status: String?,
    @SerializedName("created_at")
    val createAt: String?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("end_date")
    val endDate: String?,
    @SerializedName("ref_no")
    val referenceNumber: String?,
    @SerializedName("is_expired")
    val isExpired: Boolean?
) : Parcelable {
    /** The contract's name, as most screens call it. */
    val contractName: String
        get() = name

    /**
     * Zero means the object holds nothing that needs special handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.contractUid)
        parcel.writeInt(this.contractNumber)
        parcel.writeString(this.name)
        parcel.writeString(this.prefix)
        parcel.writeString(this.status)
        parcel.writeString(this.createAt)
        parcel.writeString(this.startDate)
        parcel.writeString(this.endDate)
        parcel.writeString(this.referenceNumber)
        // Presence flag, followed by the value only when present
        if (this.isExpired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isExpired) 1 else 0)
        }
    }

    companion object {
        /** How many contracts a customer's details list before "plus more". */
        const val DEFAULT_CAPACITY = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<JobContract?> {
            // Decodes isExpired from the flag layout. A 0 gives null and reads nothing more; 1
            // then 1 gives true; 1 then 0 gives false. The second readInt runs only in the else
            // branch, so a null value uses exactly one int, as the writer does.
            override fun createFromParcel(parcel: Parcel): JobContract {
                return JobContract(
                    contractUid = parcel.readString()!!,
                    contractNumber = parcel.readInt(),
                    name = parcel.readString()!!,
                    prefix = parcel.readString(),
                    status = parcel.readString(),
                    createAt = parcel.readString(),
                    startDate = parcel.readString(),
                    endDate = parcel.readString(),
                    referenceNumber = parcel.readString(),
                    isExpired = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
                )
            }

            // The framework uses this to size arrays of contracts; each entry starts as null until
            // createFromParcel fills it.
            override fun newArray(i: Int): Array<JobContract?> {
                return arrayOfNulls(i)
            }
        }
    }
}
