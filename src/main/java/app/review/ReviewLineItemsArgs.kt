/*
 * Carries line items, taxes, the deposit and the sign-on-approval flag to the review screen as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order. Each list is
 * written as a count followed by its elements, then come the deposit, the status string and the
 * boolean.
 */
package app.review

import android.os.Parcel
import android.os.Parcelable
import estimate.DorvaVanLineItem
import tax.Tax

data class ReviewLineItemsArgs(
    val lineItems: List<DorvaVanLineItem> = emptyList(),
    val taxes: List<Tax> = emptyList(),
    val deposit: Double = 0.0,
    val depositStatus: String? = null,
    val getCustomerSignOnApproval: Boolean = false
) : Parcelable {

    /**
     * The lists are filled as nullable-element lists because readParcelable can return null, then
     * cast to non-null lists.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        mutableListOf<DorvaVanLineItem?>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(ReviewLineItemsArgs::class.java.classLoader))
            }
        } as List<DorvaVanLineItem>,
        mutableListOf<Tax?>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(ReviewLineItemsArgs::class.java.classLoader))
            }
        } as List<Tax>,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lineItems.size)
        lineItems.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(taxes.size)
        taxes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeDouble(deposit)
        parcel.writeString(depositStatus)
        // The boolean is written as 1 or 0, and the constructor reads any nonzero value back as
        // true.
        parcel.writeInt(if (getCustomerSignOnApproval) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewLineItemsArgs> =
            object : Parcelable.Creator<ReviewLineItemsArgs> {
                override fun createFromParcel(parcel: Parcel): ReviewLineItemsArgs {
                    return ReviewLineItemsArgs(parcel)
                }

                override fun newArray(size: Int): Array<ReviewLineItemsArgs?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
