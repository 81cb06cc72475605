/*
 * Holds one estimate as decoded from JSON through the SerializedName keys, and lets it travel
 * between Android components by flattening it into a Parcel and rebuilding it. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in exactly the same order with the same encoding.
 * A nullable nested object gets a 0/1 presence int before its body, a list gets a size int
 * followed by its elements, and a boolean is written as an int. Nested types write themselves with
 * their own writeToParcel and are read back through their own CREATOR, so each of them must keep
 * its own write and read in step as well. Adding, removing or reordering a property means changing
 * both methods together.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import app.address.CustomField
import app.jobs2.Organization
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel applies !! to estimateDate, expiryDate, estimateUid, estimateStatus and tags,
 * so those must hold a value when the object is written or rebuilding it throws.
 */
data class EstimateDetail(
    @SerializedName("estimate_no")
    val estimateNo: Int,

    @SerializedName("reference_no")
    val referenceNo: String?,

    @SerializedName("estimate_date")
    val estimateDate: String,

    @SerializedName("expiry_date")
    val expiryDate: String,

    @SerializedName("customer")
    val customer: DorvaVanCustomer?,

    @SerializedName("job")
    val job: DorvaVanJob?,

    @SerializedName("estimate_uid")
    val estimateUid: String,

    @SerializedName("created_by")
    val createdBy: CreatedBy,

    @SerializedName("is_active")
    val isActive: Boolean,

    @SerializedName("is_converted")
    val isConverted: Boolean,

    @SerializedName("is_expired")
    val isExpired: Boolean,

    @SerializedName("estimate_status")
    val estimateStatus: String,

    @SerializedName("total")
    val total: Double,

    @SerializedName("status_history")
    val statusHistory: List<DorvaVanStatusHistory>,

    @SerializedName("custom_fields")
    val customFields: List<CustomField>,

    @SerializedName("notes")
    val notes: List<DorvaVanNote>,

    @SerializedName("attachments")
    val attachments: List<DorvaVanAttachment>,

    @SerializedName("tax")
    val tax: List<DorvaVanTax>?,

    @SerializedName("tags")
    val tags: List<String>,

    @SerializedName("sub_total")
    val subTotal: Double,

    @SerializedName("line_items")
    val estimateLineItems: List<DorvaVanLineItem>,

    @SerializedName("customer_service_address")
    val customerServiceAddress: Address2?,

    @SerializedName("customer_billing_address")
    val customerBillingAddress: Address2?,

    @SerializedName("remarks")
    val remarks: String?,

    @SerializedName("template")
    val template: DorvaVanTemplate?,

    @SerializedName("prefix")
    val prefix: String?,

    @SerializedName("deposit")
    val deposit: EstimateDetailDeposit?,

    @SerializedName("deposit_payment_url")
    val depositPaymentUrl: String?,

    @SerializedName("organization")
    val organization: Organization?,
) : Parcelable {
    // Returning 0 declares that the flattened contents carry no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // From here on, each write pairs with one read in createFromParcel, in the same position.
        out.writeInt(estimateNo)
        // writeString accepts null and readString returns it as null, so nullable strings need no
        // separate presence flag.
        out.writeString(referenceNo)
        out.writeString(estimateDate)
        out.writeString(expiryDate)
        // A presence flag of 0 means nothing else is written for this field; 1 means the
        // customer's own fields follow. For a null customer only one int is written, and the
        // reader sees 0 and never calls the nested CREATOR.
        if (customer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customer.writeToParcel(out, flags)
        }
        if (job == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            job.writeToParcel(out, flags)
        }
        out.writeString(estimateUid)
        // createdBy is non-null, so it is written with no flag, and the reader calls its CREATOR
        // unconditionally.
        createdBy.writeToParcel(out, flags)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(if (isConverted) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)
        out.writeString(estimateStatus)
        out.writeDouble(total)
        // A list is a count followed by its elements. Three entries write 3 and then three bodies,
        // and List(3) on the read side calls createFromParcel three times in that order. An empty
        // list writes only 0.
        out.writeInt(statusHistory.size)
        statusHistory.forEach { it.writeToParcel(out, flags) }
        out.writeInt(customFields.size)
        customFields.forEach { it.writeToParcel(out, flags) }
        out.writeInt(notes.size)
        notes.forEach { it.writeToParcel(out, flags) }
        out.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(out, flags) }
        // tax writes a flag and then a size, so null and an empty list stay distinct: null becomes
        // [0] and an empty list becomes [1, 0].
        if (tax == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tax.size)
            tax.forEach { it.writeToParcel(out, flags) }
        }
        // writeStringList records its own length, and createStringArrayList reads it back, so no
        // separate count is written here.
        out.writeStringList(tags)
        out.writeDouble(subTotal)
        out.writeInt(estimateLineItems.size)
        estimateLineItems.forEach { it.writeToParcel(out, flags) }
        if (customerServiceAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customerServiceAddress.writeToParcel(out, flags)
        }
        if (customerBillingAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customerBillingAddress.writeToParcel(out, flags)
        }
        // remarks, prefix and depositPaymentUrl rely on writeString carrying null, which is why
        // they have no flag.
        out.writeString(remarks)
        if (template == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            template.writeToParcel(out, flags)
        }
        out.writeString(prefix)
        if (deposit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deposit.writeToParcel(out, flags)
        }
        out.writeString(depositPaymentUrl)
        if (organization == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            organization.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimateDetail> = object : Parcelable.Creator<EstimateDetail> {
            // Kotlin evaluates the named arguments in the order they appear here, so this listing
            // is the read order and must match the sequence in writeToParcel, not the
            // constructor's parameter order.
            override fun createFromParcel(parcel: Parcel): EstimateDetail = EstimateDetail(
                estimateNo = parcel.readInt(),
                referenceNo = parcel.readString(),
                estimateDate = parcel.readString()!!,
                expiryDate = parcel.readString()!!,
                customer = if (parcel.readInt() == 0) null else DorvaVanCustomer.CREATOR.createFromParcel(parcel),
                job = if (parcel.readInt() == 0) null else DorvaVanJob.CREATOR.createFromParcel(parcel),
                estimateUid = parcel.readString()!!,
                createdBy = CreatedBy.CREATOR.createFromParcel(parcel),
                isActive = parcel.readInt() != 0,
                isConverted = parcel.readInt() != 0,
                isExpired = parcel.readInt() != 0,
                estimateStatus = parcel.readString()!!,
                total = parcel.readDouble(),
                statusHistory = List(parcel.readInt()) {
                    DorvaVanStatusHistory.CREATOR.createFromParcel(parcel)
                },
                customFields = List(parcel.readInt()) {
                    CustomField.CREATOR.createFromParcel(parcel)
                },
                notes = List(parcel.readInt()) {
                    DorvaVanNote.CREATOR.createFromParcel(parcel)
                },
                attachments = List(parcel.readInt()) {
                    DorvaVanAttachment.CREATOR.createFromParcel(parcel)
                },
                tax = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) {
                        DorvaVanTax.CREATOR.createFromParcel(parcel)
                    }
                },
                tags = parcel.createStringArrayList()!!,
                subTotal = parcel.readDouble(),
                estimateLineItems = List(parcel.readInt()) {
                    DorvaVanLineItem.CREATOR.createFromParcel(parcel)
                },
                customerServiceAddress = if (parcel.readInt() == 0) null else Address2.CREATOR.createFromParcel(parcel),
                customerBillingAddress = if (parcel.readInt() == 0) null else Address2.CREATOR.createFromParcel(parcel),
                remarks = parcel.readString(),
                template = if (parcel.readInt() == 0) null else DorvaVanTemplate.CREATOR.createFromParcel(parcel),
                prefix = parcel.readString(),
                deposit = if (parcel.readInt() == 0) null else EstimateDetailDeposit.CREATOR.createFromParcel(parcel),
                depositPaymentUrl = parcel.readString(),
                organization = if (parcel.readInt() == 0) null else Organization.CREATOR.createFromParcel(parcel),
            )

            // newArray fills an array of the requested size with nulls, which the
            // Parcelable.Creator contract uses for typed arrays.
            override fun newArray(size: Int): Array<EstimateDetail?> = arrayOfNulls(size)
        }
    }
}
