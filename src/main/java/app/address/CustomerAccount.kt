/*
 * Holds three optional Double amounts and parcels each one as a presence int followed, when
 * non-null, by the double. The private constructor reads them back in the same order: ltv,
 * receivables, credits.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerAccount(
        @SerializedName("ltv") val ltv: Double?, @SerializedName("receivables") val receivables: Double?,
        @SerializedName("credits") val credits: Double?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: ltv 12.5 and receivables null write 1, 12.5, 0, so the reader sees the 0 and
        // moves straight on to the credits flag.
        ltv.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeDouble(this)
            }
        }
        receivables.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeDouble(this)
            }
        }
        credits.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeDouble(this)
            }
        }
    }

    private constructor(other: Parcel) : this(
            ltv = when(other.readInt()){ 0 -> null else -> other.readDouble() },
            receivables = when(other.readInt()){ 0 -> null else -> other.readDouble() },
            credits = when(other.readInt()){ 0 -> null else -> other.readDouble() }
    )


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerAccount> = object : Parcelable.Creator<CustomerAccount> {
            override fun createFromParcel(parcel: Parcel): CustomerAccount? = CustomerAccount(parcel)
            override fun newArray(size: Int): Array<CustomerAccount?> = arrayOfNulls(size)
        }
    }
}
