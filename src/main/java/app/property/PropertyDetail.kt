/*
 * Holds one property with its address, creator, custom fields, attachments and linked customers,
 * mapped from JSON by Gson, and flattens the whole tree into a Parcel. writeToParcel and
 * PropertyDetailCreator.createFromParcel must stay in lockstep, with each field and each nested
 * type's data written and read at the same position. Nullable objects and lists are prefixed with
 * an int flag, 0 for null and 1 for present, and lists also carry their size before their
 * elements. A mismatch anywhere shifts every later read.
 */
package app.property

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import app.address.CustomField
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Data class - PropertyDetail
 */
data class PropertyDetail(
    @SerializedName("no_of_jobs")
    val noOfJobs: Int,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("property_address")
    val propertyAddress: Address2,
    @SerializedName("property_name")
    val propertyName: String,
    @SerializedName("property_uid")
    val propertyUid: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy?,
    @SerializedName("custom_fields")
    val customFields: List<CustomField>?,
    @SerializedName("attachments")
    val attachments: List<PropertyAttachment>?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("property_customers")
    val propertyCustomers: List<PropertyCustomer>?,
    @SerializedName("property_image")
    val propertyImage: String?
) : Parcelable {
    private class PropertyDetailCreator : Parcelable.Creator<PropertyDetail> {
        override fun createFromParcel(parcel: Parcel): PropertyDetail {
            val noOfJobs = parcel.readInt()
            // Booleans travel as ints, and any nonzero value reads as true, which matches the 1 or
            // 0 written by writeToParcel.
            val isActive = parcel.readInt() != 0
            val isDeleted = parcel.readInt() != 0
            val propertyAddress = Address2.CREATOR.createFromParcel(parcel)
            val propertyName = parcel.readString()!!
            val propertyUid = parcel.readString()!!
            // This flag is 0 when createdBy was null, and then no CreatedBy data follows in the
            // parcel.
            val isCreatedByNotNull = parcel.readInt()
            val createdBy = if (isCreatedByNotNull == 0) null else {
                CreatedBy.CREATOR.createFromParcel(parcel)
            }
            // Reads the presence flag and then the element count. A list written with size 0 comes
            // back empty rather than null, so null and empty stay distinct.
            val customFields = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<CustomField>(size).apply {
                    // For example, flag 1 followed by size 2 makes this read two CustomField
                    // records in sequence.
                    repeat(size) {
                        add(CustomField.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val attachments = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PropertyAttachment>(size).apply {
                    repeat(size) {
                        add(PropertyAttachment.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // These two strings sit between the attachments and customers blocks on both the read
            // and write sides.
            val createdAt = parcel.readString()!!
            val updatedAt = parcel.readString()!!
            val propertyCustomers = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PropertyCustomer>(size).apply {
                    repeat(size) {
                        add(PropertyCustomer.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // No assertion here, so an image written as null is read back as null.
            val propertyImage = parcel.readString()
            return PropertyDetail(
                noOfJobs = noOfJobs,
                isActive = isActive,
                isDeleted = isDeleted,
                propertyAddress = propertyAddress,
                propertyName = propertyName,
                propertyUid = propertyUid,
                createdBy = createdBy,
                customFields = customFields,
                attachments = attachments,
                createdAt = createdAt,
                updatedAt = updatedAt,
                propertyCustomers = propertyCustomers,
                propertyImage = propertyImage
            )
        }

        override fun newArray(size: Int): Array<PropertyDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(noOfJobs)
            // Encoded as 1 or 0 because the creator decodes it with readInt.
            writeInt(if (isActive) 1 else 0)
            writeInt(if (isDeleted) 1 else 0)
            propertyAddress.writeToParcel(parcel, flags)
            writeString(propertyName)
            writeString(propertyUid)
            // Writes 0 alone for null, or 1 followed by the CreatedBy data. The creator tests this
            // flag before calling CreatedBy.CREATOR.
            if (createdBy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                createdBy.writeToParcel(parcel, flags)
            }
            if (customFields == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes before the elements so the reader knows how many records to
                // consume. For example, three fields produce 1, 3, then three records.
                writeInt(customFields.size)
                customFields.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (attachments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(attachments.size)
                attachments.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // Moving these two strings on only one side would make the customers flag be read from
            // string data.
            writeString(createdAt)
            writeString(updatedAt)
            if (propertyCustomers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(propertyCustomers.size)
                propertyCustomers.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // This is the last value in the layout, and writeString accepts null for the optional
            // image.
            writeString(propertyImage)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PropertyDetail> = PropertyDetailCreator()
    }
}
