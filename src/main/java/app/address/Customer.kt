/*
 * Holds one customer record that Gson parses and Android passes between components as a
 * Parcelable, plus helpers that format its name and category. writeToParcel and the private Parcel
 * constructor share a fixed field order. Nested objects write themselves in place and are rebuilt
 * through their creators, and the address list writes a count before its items. The last field,
 * contactNo, goes through writeParcelable/readParcelable instead of a presence flag. Any field
 * that is added or moved must change both sides identically.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.jobs2.Organization
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Customer(
        @SerializedName("customer_first_name")val customerFirstName: String, @SerializedName("customer_last_name")val customerLastName: String?,
        @SerializedName("customer_company_name")val customerCompanyName: String?, @SerializedName("customer_category")val customerCategory: CustomerCategory?,
        @SerializedName("customer_email")val customerEmail: String?, @SerializedName("customer_uid")val customerUid: String,
        @SerializedName("customer_tags")val customerTags: List<String>?, @SerializedName("customer_contact_no")val customerContactNo: CustomerContactNo?,
        @SerializedName("no_of_jobs")val noOfJobs: Int?, @SerializedName("customer_billing_address")val customerBillingAddress: Address2?,
        @SerializedName("customer_address")val customerAddress: Address2?, @SerializedName("is_active")val isActive: Boolean?,
        @SerializedName("customer_all_addresses")val allAddresses: List<Address2>?, @SerializedName("accounts")val customerAccount: CustomerAccount?,
        @SerializedName("customer_organization") val organization: Organization?,
        @SerializedName("customer_contact") val contactNo: CustomerContact? = null
) : Parcelable {

    fun getCategoryName(): String?{
        return customerCategory?.categoryName
    }

    fun getFullName(): String{
        // TextUtils.isEmpty treats both null and "" as empty. So "Ann" with last name "Lee" gives
        // "Ann Lee", and a null or empty last name gives just "Ann". A last name made only of
        // spaces is still appended.
        return if(!TextUtils.isEmpty(customerLastName)) "$customerFirstName $customerLastName" else customerFirstName
    }

    fun getDisplayName(): String{
        // Adds the company after a dash: "Ann", "Lee", "Acme" gives "Ann Lee - Acme", and with no
        // last name the result is "Ann - Acme".
        return StringBuilder().apply {
            append(customerFirstName)
            if(!TextUtils.isEmpty(customerLastName)){
                append(" ").append(customerLastName)
            }
            if(!TextUtils.isEmpty(customerCompanyName)){
                append(" ").append("-").append(" ").append(customerCompanyName)
            }

        }.toString()
    }

    override fun describeContents(): Int = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(customerFirstName)
        out.writeString(customerLastName)
        out.writeString(customerCompanyName)
        customerCategory.apply {
            if(this == null){
                out.writeInt(0)

            }else{
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }

        out.writeString(customerEmail)
        out.writeString(customerUid)
        // writeStringList records null as a length of -1, which createStringArrayList turns back
        // into null, so this list needs no separate presence flag.
        out.writeStringList(customerTags)

        customerContactNo.apply {
            if(this == null){
                out.writeInt(0)

            }else{
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        noOfJobs.apply {
            if(null == this){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        customerBillingAddress.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        customerAddress.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        // The Boolean uses the same two-int scheme: true is 1,1, false is 1,0 and null is a single
        // 0.
        isActive.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(if(this) 1 else 0)
            }
        }
        // Written as flag, then size, then each address in turn. The reader uses the size to know
        // how many Address2 records to pull, so the size must come before the items.
        allAddresses.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(this.size)
                for(o in this){
                    o.writeToParcel(out, flags)
                }
            }
        }
        customerAccount.apply {
            if(this == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        organization.apply {
            if(this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        // Unlike the fields above, no presence flag is written here: writeParcelable records null
        // itself. readParcelable needs a class loader that can find CustomerContact.
        out.writeParcelable(contactNo, flags)
    }

    /**
     * Arguments follow the constructor's parameter order, which matches the write order.
     * customerFirstName and customerUid use !! and throw if the stream holds null at those
     * positions.
     */
    private constructor(other: Parcel) : this(
            other.readString()!!,
            other.readString(),
            other.readString(),
            when (other.readInt()) {
                0 -> null
                else -> CustomerCategory.CREATOR.createFromParcel(other)
            },
            other.readString(), other.readString()!!, other.createStringArrayList(), when (other.readInt()) {
        0 -> null
        else -> parcelableCreator<CustomerContactNo>().createFromParcel(other)
    },
            when (other.readInt()) {
                0 -> null
                else -> other.readInt()
            },
            when (other.readInt()) {
                0 -> null
                else -> Address2.CREATOR.createFromParcel(other)
            },
            when (other.readInt()) {
                0 -> null
                else -> Address2.CREATOR.createFromParcel(other)
            },
            when (other.readInt()) {
                0 -> null
                else -> other.readInt() != 0
            },
            when (other.readInt()) {
                0 -> null
                else -> {
                    // Preallocates the list to the written size; a size of 0 yields an empty,
                    // non-null list.
                    val dataSize = other.readInt()
                    ArrayList<Address2>(dataSize).apply {
                        for (i in 0 until dataSize) {
                            add(Address2.CREATOR.createFromParcel(other))
                        }
                    }
                }
            },
            when (other.readInt()) {
                0 -> null
                else -> CustomerAccount.CREATOR.createFromParcel(other)
            },
            when(other.readInt()){
                0 -> null
                else -> Organization.CREATOR.createFromParcel(other)
            },
            other.readParcelable(CustomerContact::class.java.classLoader)
    )


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            // Android calls this with the Parcel positioned at the start of a record written by
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): Customer? = Customer(parcel)
            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }
    }
}
