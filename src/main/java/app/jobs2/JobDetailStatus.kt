/*
 * Carries one status entry of a job: its names, remarks, signature, the user who set it, a
 * timestamp and an optional checklist. Gson fills the object from JSON, and it moves through an
 * Android Parcel field by field. writeToParcel and CREATOR must keep the same field order, because
 * a Parcel holds bare values without names. Nullable nested objects and the list each get an int
 * flag first, so the reader knows whether to read more data or to use null.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.model.ChecklistItem
import app.user.User
import com.google.gson.annotations.SerializedName

data class JobDetailStatus(
    @SerializedName("status_uid") val statusUid: String,
    @SerializedName("status_name") val statusName: String,
    @SerializedName("remarks_free_text") val remarksFreeText: String?,
    @SerializedName("status_type") val statusType: String?,
    @SerializedName("status_color") val statusColor: String?,
    @SerializedName("remarks") val remarks: String?,
    @SerializedName("customer_signature") val customerSignature: String?,
    @SerializedName("done_by") val doneBy: User?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("checklist") val checklist: List<ChecklistItem>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusUid)
        out.writeString(statusName)
        out.writeString(remarksFreeText)
        out.writeString(statusType)
        out.writeString(statusColor)
        out.writeString(remarks)
        out.writeString(customerSignature)
        // Flag 0 means no User follows, and 1 means the User's own fields follow at once, so the
        // reader can tell null apart from a present user.
        if (doneBy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            doneBy.writeToParcel(out, flags)
        }
        // This field sits after the user's data, so the reader must finish reading the User before
        // it can read this string.
        out.writeString(createdAt)
        if (checklist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The item count goes first, so the reader knows how many ChecklistItem records to
            // read. For example, an empty list is written as 1, 0 and read back as an empty list,
            // not null.
            out.writeInt(checklist.size)
            for (i in checklist) i.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetailStatus> = object : Parcelable.Creator<JobDetailStatus> {
            override fun createFromParcel(source: Parcel): JobDetailStatus {
                // Reads the values in the same order writeToParcel wrote them; the two non-null
                // assertions depend on the writer having put non-null uid and name strings.
                return JobDetailStatus(
                    statusUid = source.readString()!!,
                    statusName = source.readString()!!,
                    remarksFreeText = source.readString(),
                    statusType = source.readString(),
                    statusColor = source.readString(),
                    remarks = source.readString(),
                    customerSignature = source.readString(),
                    doneBy = if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                    createdAt = source.readString(),
                    checklist = if (source.readInt() == 0) null else mutableListOf<ChecklistItem>().apply {
                        // Reads the count written after the presence flag and then creates that
                        // many items, which advances the parcel past each one in turn.
                        val size = source.readInt()
                        repeat(size) {
                            add(ChecklistItem.CREATOR.createFromParcel(source))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<JobDetailStatus?> = arrayOfNulls(size)
        }
    }
}
