/*
 * Carries defaulted action and target screen strings along with optional parent job details,
 * addresses, customer, custom fields and a selected asset, contract and property, and serialises
 * them as a Parcelable. equals and hashCode cover all fourteen properties, so instances are equal
 * only when every one matches. writeToParcel and ArgsCreator.createFromParcel share one field
 * order. Addresses and customer go through writeParcelable, which records null itself. The custom
 * field list and the three selected objects are preceded by an int presence marker instead.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import app.address.Customer
import app.address.CustomField

/**
 * Class containing bundle arguments to be passed into the the NewJob flow.
 */
class JobArgs(
        val action: String = "ACTION_CREATE_JOB",
        val actionRedirectionFragment: String = "NewJobCustomerDetail",
        val customerUid: String? = null,
        val parentJobUid: String? = null,   // Parent job uid
        val parentJobTitle: String? = null, // Parent job title
        private val parentJobCategoryId: String? = null, // Parent job category
        val parentJobPriority: String? = null, // Parent job priority
        private val serviceAddress: Address2? = null,
        private val billingAddress: Address2? = null,
        private val customer: Customer? = null,
        val parentJobFields: List<CustomField>? = null, // Custom fields of the parent job
        val asset: SelectedAsset? = null,
        val contract: SelectedContract? = null,
        val property: SelectedProperty? = null
) : Parcelable {

    /**
     * Android finds this static CREATOR field to rebuild JobArgs from a parcel.
     */
    companion object {
        /**
         * A Parcelable.Creator that can compose a JobArgs object out of a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JobArgs> = ArgsCreator()
    }

    // Parcelable implementation
    override fun describeContents(): Int {
        // No file descriptors are written, so the flags are 0.
        return 0
    }

    /**
     * Private fields take part too, and parentJobFields is compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobArgs) return false

        if (action != other.action) return false
        if (actionRedirectionFragment != other.actionRedirectionFragment) return false
        if (customerUid != other.customerUid) return false
        if (parentJobUid != other.parentJobUid) return false
        if (parentJobTitle != other.parentJobTitle) return false
        if (parentJobCategoryId != other.parentJobCategoryId) return false
        if (parentJobPriority != other.parentJobPriority) return false
        if (serviceAddress != other.serviceAddress) return false
        if (billingAddress != other.billingAddress) return false
        if (customer != other.customer) return false
        if (parentJobFields != other.parentJobFields) return false
        if (asset != other.asset) return false
        if (contract != other.contract) return false
        if (property != other.property) return false

        return true
    }

    /**
     * Follows the same fields as equals so that equal instances hash alike; each null property
     * contributes 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + actionRedirectionFragment.hashCode()
        result = 31 * result + (customerUid?.hashCode() ?: 0)
        result = 31 * result + (parentJobUid?.hashCode() ?: 0)
        result = 31 * result + (parentJobTitle?.hashCode() ?: 0)
        result = 31 * result + (parentJobCategoryId?.hashCode() ?: 0)
        result = 31 * result + (parentJobPriority?.hashCode() ?: 0)
        result = 31 * result + (serviceAddress?.hashCode() ?: 0)
        result = 31 * result + (billingAddress?.hashCode() ?: 0)
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (parentJobFields?.hashCode() ?: 0)
        result = 31 * result + (asset?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (property?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "NewJobArgs(action=$action, " +
                "actionRedirectionFragment=$actionRedirectionFragment, " +
                "customerUid=$customerUid, " +
                "parentJobUid=$parentJobUid, " +
                "parentJobTitle=$parentJobTitle, " +
                "parentJobCategoryId=$parentJobCategoryId, " +
                "parentJobPriority=$parentJobPriority, " +
                "serviceAddress=$serviceAddress, " +
                "billingAddress=$billingAddress, " +
                "customer=$customer, " +
                "parentJobFields=$parentJobFields, " +
                "asset=$asset, " +
                "contract=$contract, " +
                "property=$property)"
    }


    /**
     * The write order here is the read order in createFromParcel; reordering either side misreads
     * every following field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(actionRedirectionFragment)
        dest.writeString(customerUid)
        dest.writeString(parentJobUid)
        dest.writeString(parentJobTitle)
        dest.writeString(parentJobCategoryId)
        dest.writeString(parentJobPriority)
        // writeParcelable stores the class name before the content and accepts null, so no
        // separate marker is needed.
        dest.writeParcelable(serviceAddress, flags)
        dest.writeParcelable(billingAddress, flags)
        dest.writeParcelable(customer, flags)
        // Writes marker 0 for null; otherwise 1, the size, then each field through
        // writeParcelable.
        if (parentJobFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentJobFields.size)
            parentJobFields.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (asset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline by its own writeToParcel with no class name, so the reader must call
            // SelectedAsset.CREATOR directly rather than readParcelable.
            asset.writeToParcel(dest, flags)
        }

        if (contract == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contract.writeToParcel(dest, flags)
        }

        if (property == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            property.writeToParcel(dest, flags)
        }
    }

    /**
     * A Creator implementation that composes JobArgs objects out of a parcel.
     */
    private class ArgsCreator : Parcelable.Creator<JobArgs> {
        /**
         * Mirrors writeToParcel step by step, including the presence markers.
         */
        override fun createFromParcel(source: Parcel): JobArgs {
            val action = source.readString()
            val actionRedirectionFragment = source.readString()
            val customerUid = source.readString()
            val parentJobUid = source.readString()
            val parentJobTitle = source.readString()
            val parentJobCategoryId = source.readString()
            val parentJobPriority = source.readString()
            // Passes JobArgs's class loader so the class name written by writeParcelable can be
            // resolved.
            val serviceAddress = source.readParcelable<Address2>(JobArgs::class.java.classLoader)
            val billingAddress = source.readParcelable<Address2>(JobArgs::class.java.classLoader)
            val customer = source.readParcelable<Customer>(JobArgs::class.java.classLoader)
            val isParentJobFieldsPresent = source.readInt()
            // Reads the size only after a non-zero marker and presizes the list.
            val parentsJobFields: ArrayList<CustomField>? = if (isParentJobFieldsPresent == 0) null else {
                val sizeOfParentJobFields = source.readInt()
                val parentJobFieldsList = ArrayList<CustomField>(sizeOfParentJobFields)
                for (i in 0 until sizeOfParentJobFields) {
                    // The !! turns an element read back as null into a NullPointerException.
                    parentJobFieldsList.add(source.readParcelable(JobArgs::class.java.classLoader)!!)
                }
                parentJobFieldsList
            }
            // Each presence marker is followed by a direct CREATOR call, matching the inline
            // writes of asset, contract and property.
            val asset = if(source.readInt() == 0) null else SelectedAsset.CREATOR.createFromParcel(source)
            val contract = if(source.readInt() == 0) null else SelectedContract.CREATOR.createFromParcel(source)
            val property = if(source.readInt() == 0) null else SelectedProperty.CREATOR.createFromParcel(source)
            // action and actionRedirectionFragment are non-null properties, so a parcel holding
            // null for either throws NullPointerException here.
            return JobArgs(action!!, actionRedirectionFragment!!, customerUid, parentJobUid, parentJobTitle,
                    parentJobCategoryId, parentJobPriority, serviceAddress, billingAddress, customer,
                    parentsJobFields, asset, contract, property)
        }

        /**
         * Supplies typed arrays when Android unparcels collections of JobArgs.
         */
        override fun newArray(size: Int): Array<JobArgs?> {
            return arrayOfNulls(size)
        }

    }
}
