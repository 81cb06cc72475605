/*
 * Holds one invoice, read from JSON using the keys in the SerializedName annotations, and converts
 * it to and from an Android Parcel. writeToParcel writes the properties in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods define a single
 * binary layout and must always be changed together. Each nullable nested object, Double or list
 * is preceded by an int presence flag, 0 for absent and 1 for present. Each list is also preceded
 * by its element count. equals, hashCode and toString cover all thirty-three properties.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import app.address.CustomField
import app.jobs2.Organization
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName
import estimate.Estimate
import estimate.DorvaVanAttachment
import estimate.DorvaVanCustomer
import estimate.DorvaVanJob
import estimate.DorvaVanLineItem
import estimate.DorvaVanNote
import estimate.DorvaVanStatusHistory
import estimate.DorvaVanTax
import estimate.DorvaVanTemplate
import kotlinx.parcelize.parcelableCreator

class InvoiceDetail(

	@SerializedName("invoice_no") val invoiceNo: Int,
	@SerializedName("reference_no") val referenceNo: String?,
	@SerializedName("invoice_date") val invoiceDate: String,
	@SerializedName("due_date") val dueDate: String,
	@SerializedName("customer") val customer: DorvaVanCustomer?,
	@SerializedName("job") val job: DorvaVanJob?,
	@SerializedName("estimate") val estimate: Estimate?,
	@SerializedName("invoice_uid") val invoiceUid: String,
	@SerializedName("created_by") val createdBy: CreatedBy,
	@SerializedName("is_active") val isActive: Boolean,
	@SerializedName("is_converted") val isConverted: Boolean,
	@SerializedName("is_expired") val isExpired: Boolean,
	@SerializedName("invoice_status") val invoiceStatus: String,
	@SerializedName("total") val total: Double,
	@SerializedName("amount_due") val amountDue: Double?,
	@SerializedName("amount_paid") val amountPaid: Double?,
	@SerializedName("status_history") val statusHistory: List<DorvaVanStatusHistory>,
	@SerializedName("custom_fields") val customFields: List<CustomField>,
	@SerializedName("notes") val notes: List<DorvaVanNote>,
	@SerializedName("attachments") val attachments: List<DorvaVanAttachment>,
	@SerializedName("tax") val tax: List<DorvaVanTax>?,
	@SerializedName("tags") val tags: List<String>,
	@SerializedName("sub_total") val subTotal: Double,
	@SerializedName("line_items") val lineItems: List<DorvaVanLineItem>,
	@SerializedName("customer_service_address") val customerServiceAddress:  Address2?,
	@SerializedName("customer_billing_address") val customerBillingAddress:  Address2?,
	@SerializedName("remarks") val remarks: String?,
	@SerializedName("template") val template: DorvaVanTemplate?,
	@SerializedName("payment_term") val paymentTerm: InvoicePaymentTerm?,
	@SerializedName("payment_history") val paymentHistory: List<InvoicePayment>?,
	@SerializedName("prefix") val prefix: String?,
    @SerializedName("payment_url") val paymentUrl: String?,
    @SerializedName("organization") val organization: Organization?

): Parcelable {

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
    // contract looks up when unparceling.
    companion object CREATOR : Parcelable.Creator<InvoiceDetail> {
        /**
         * Reads in exactly the order writeToParcel writes. Each `if (parcel.readInt() == 0) null
         * else ...` consumes the presence flag first, and reads the payload only when the flag is
         * non-zero.
         */
        override fun createFromParcel(parcel: Parcel): InvoiceDetail {

            // Non-null String properties are read with !!, which throws NullPointerException if
            // the parcel holds a null string at that position. The nullable strings (referenceNo,
            // remarks, prefix, paymentUrl) carry no flag and rely on readString returning null.
            return InvoiceDetail(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else DorvaVanCustomer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else DorvaVanJob.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Estimate>().createFromParcel(parcel),
                    parcel.readString()!!,
                    CreatedBy.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt().let { size ->
                        ArrayList<DorvaVanStatusHistory>(size).apply {
                            // Reads exactly size elements into a list presized to size. A count of
                            // 0 gives an empty list, never null, which fits the non-null property.
                            for (i in 0 until size) add(DorvaVanStatusHistory.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt().let { size ->
                        ArrayList<CustomField>(size).apply {
                            for (i in 0 until size) add(CustomField.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt().let { size ->
                        ArrayList<DorvaVanNote>(size).apply {
                            for (i in 0 until size) add(DorvaVanNote.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt().let { size ->
                        ArrayList<DorvaVanAttachment>(size).apply {
                            for (i in 0 until size) add(DorvaVanAttachment.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<DorvaVanTax>(size).apply {
                            // For the nullable tax list, two ints come before the elements: the
                            // presence flag, then the count. For example, three taxes arrive as 1,
                            // 3 and then the three taxes, while a null list arrives as a single 0.
                            for (i in 0 until size) add(DorvaVanTax.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.createStringArrayList()!!,
                    parcel.readDouble(),
                    parcel.readInt().let { size ->
                        ArrayList<DorvaVanLineItem>(size).apply {
                            // Line items are read after the tags list and subTotal, mirroring the
                            // order of writeStringList(tags) and writeDouble(subTotal) in
                            // writeToParcel.
                            for (i in 0 until size) add(DorvaVanLineItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else Address2.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Address2.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DorvaVanTemplate.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<InvoicePaymentTerm>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<InvoicePayment>(size).apply {
                            // Each payment is rebuilt by InvoicePayment's companion creator, so
                            // the per-element layout is the one defined in
                            // InvoicePayment.writeToParcel.
                            for (i in 0 until size) add(InvoicePayment.createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Organization.CREATOR.createFromParcel(parcel)
        )
        }

        /**
         * Returns an array filled with nulls, which the Parcelable.Creator contract lets the
         * framework fill later.
         */
        override fun newArray(size: Int): Array<InvoiceDetail?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because the parcel written here carries no file descriptors or other special
    // contents.
    override fun describeContents(): Int {
        return 0
    }

    // Two invoices are equal only if every one of the thirty-three properties is equal. Nested
    // objects and lists are compared through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceDetail) return false

        if (invoiceNo != other.invoiceNo) return false
        if (referenceNo != other.referenceNo) return false
        if (invoiceDate != other.invoiceDate) return false
        if (dueDate != other.dueDate) return false
        if (customer != other.customer) return false
        if (job != other.job) return false
        if (estimate != other.estimate) return false
        if (invoiceUid != other.invoiceUid) return false
        if (createdBy != other.createdBy) return false
        if (isActive != other.isActive) return false
        if (isConverted != other.isConverted) return false
        if (isExpired != other.isExpired) return false
        if (invoiceStatus != other.invoiceStatus) return false
        // The explicit Double.equals uses boxed semantics: NaN equals NaN, and 0.0 differs from
        // -0.0. This keeps equals consistent with total.hashCode below.
        if (!total.equals(other.total)) return false
        if (amountDue != other.amountDue) return false
        if (amountPaid != other.amountPaid) return false
        if (statusHistory != other.statusHistory) return false
        if (customFields != other.customFields) return false
        if (notes != other.notes) return false
        if (attachments != other.attachments) return false
        if (tax != other.tax) return false
        if (tags != other.tags) return false
        if (!subTotal.equals(other.subTotal)) return false
        if (lineItems != other.lineItems) return false
        if (customerServiceAddress != other.customerServiceAddress) return false
        if (customerBillingAddress != other.customerBillingAddress) return false
        if (remarks != other.remarks) return false
        if (template != other.template) return false
        if (paymentTerm != other.paymentTerm) return false
        if (paymentHistory != other.paymentHistory) return false
        if (prefix != other.prefix) return false
        if (paymentUrl != other.paymentUrl) return false
        if (organization != other.organization) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from invoiceNo and folds in each property as 31 * result + hash, with null
        // contributing 0. For example, invoiceNo 5 and a null referenceNo give 31 * 5 + 0 = 155
        // after the second step.
        var result = invoiceNo
        result = 31 * result + (referenceNo?.hashCode() ?: 0)
        result = 31 * result + invoiceDate.hashCode()
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (job?.hashCode() ?: 0)
        result = 31 * result + (estimate?.hashCode() ?: 0)
        result = 31 * result + invoiceUid.hashCode()
        result = 31 * result + createdBy.hashCode()
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (if (isConverted) 1 else 0)
        result = 31 * result + (if (isExpired) 1 else 0)
        result = 31 * result + invoiceStatus.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + (amountDue?.hashCode() ?: 0)
        result = 31 * result + (amountPaid?.hashCode() ?: 0)
        result = 31 * result + statusHistory.hashCode()
        result = 31 * result + customFields.hashCode()
        result = 31 * result + notes.hashCode()
        result = 31 * result + attachments.hashCode()
        result = 31 * result + (tax?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + subTotal.hashCode()
        result = 31 * result + lineItems.hashCode()
        result = 31 * result + (customerServiceAddress?.hashCode() ?: 0)
        result = 31 * result + (customerBillingAddress?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (paymentTerm?.hashCode() ?: 0)
        result = 31 * result + (paymentHistory?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (paymentUrl?.hashCode() ?: 0)
        result = 31 * result + (organization?.hashCode() ?: 0)
        return result
    }

    // Lists every property by name, and nested objects appear through their own toString.
    override fun toString(): String {
        return "InvoiceDetail(invoiceNo=$invoiceNo, referenceNo=$referenceNo, invoiceDate=$invoiceDate, dueDate=$dueDate, customer=$customer, job=$job, estimate=$estimate, invoiceUid=$invoiceUid, createdBy=$createdBy, isActive=$isActive, isConverted=$isConverted, isExpired=$isExpired, invoiceStatus=$invoiceStatus, total=$total, amountDue=$amountDue, amountPaid=$amountPaid, statusHistory=$statusHistory, customFields=$customFields, notes=$notes, attachments=$attachments, tax=$tax, tags=$tags, subTotal=$subTotal, lineItems=$lineItems, customerServiceAddress=$customerServiceAddress, customerBillingAddress=$customerBillingAddress, remarks=$remarks, template=$template, paymentTerm=$paymentTerm, paymentHistory=$paymentHistory, prefix=$prefix, paymentUrl=$paymentUrl, organization=$organization)"
    }

    // Any property added, removed or reordered here must change createFromParcel in the same way.
    // Otherwise every later read shifts and misinterprets the bytes.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(invoiceNo)
        out.writeString(referenceNo)
        out.writeString(invoiceDate)
        out.writeString(dueDate)
        // `writeInt(1).also { ... }` writes the flag before the payload, matching the read side.
        // customer is smart-cast to non-null inside the block because it is a val.
        if (customer == null) out.writeInt(0) else out.writeInt(1).also { customer.writeToParcel(out, flags) }
        if (job == null) out.writeInt(0) else out.writeInt(1).also { job.writeToParcel(out, flags) }
        if (estimate == null) out.writeInt(0) else out.writeInt(1).also { estimate.writeToParcel(out, flags) }
        out.writeString(invoiceUid)
        createdBy.writeToParcel(out, flags)
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(if (isConverted) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)
        out.writeString(invoiceStatus)
        out.writeDouble(total)
        // A null amountDue writes a single 0. A value of 12.5 writes 1 and then 12.5, so the
        // reader knows whether a double follows.
        if (amountDue == null) out.writeInt(0) else out.writeInt(1).also { out.writeDouble(amountDue) }
        if (amountPaid == null) out.writeInt(0) else out.writeInt(1).also { out.writeDouble(amountPaid) }
        // Non-null lists write their size, then each element in order. An empty list writes only
        // 0.
        out.writeInt(statusHistory.size)
        statusHistory.forEach { it.writeToParcel(out, flags) }
        out.writeInt(customFields.size)
        customFields.forEach { it.writeToParcel(out, flags) }
        out.writeInt(notes.size)
        notes.forEach { it.writeToParcel(out, flags) }
        out.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(out, flags) }
        // The nullable tax list adds a presence flag before the size, so null and empty stay
        // distinct after the round trip.
        if (tax == null) out.writeInt(0) else out.writeInt(1).also {
            out.writeInt(tax.size)
            tax.forEach { it.writeToParcel(out, flags) }
        }
        // writeStringList pairs with createStringArrayList on the read side. Since tags is
        // non-null, the reader always gets a list back.
        out.writeStringList(tags)
        out.writeDouble(subTotal)
        out.writeInt(lineItems.size)
        lineItems.forEach { it.writeToParcel(out, flags) }
        if (customerServiceAddress == null) out.writeInt(0) else out.writeInt(1).also { customerServiceAddress.writeToParcel(out, flags) }
        if (customerBillingAddress == null) out.writeInt(0) else out.writeInt(1).also { customerBillingAddress.writeToParcel(out, flags) }
        out.writeString(remarks)
        if (template == null) out.writeInt(0) else out.writeInt(1).also { template.writeToParcel(out, flags) }
        if (paymentTerm == null) out.writeInt(0) else out.writeInt(1).also { paymentTerm.writeToParcel(out, flags) }
        // Payments are written with InvoicePayment.writeToParcel, and createFromParcel reads them
        // back with the same layout.
        if (paymentHistory == null) out.writeInt(0) else out.writeInt(1).also {
            out.writeInt(paymentHistory.size)
            paymentHistory.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(prefix)
        out.writeString(paymentUrl)
        // Organization is the last value in the layout, and createFromParcel reads it last too.
        if (organization == null) out.writeInt(0) else out.writeInt(1).also { organization.writeToParcel(out, flags) }
    }
}
