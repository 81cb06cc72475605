/*
 * Carries one configurable job status, read from JSON through Gson's @SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * are a pair that must stay in lockstep: fields go out and come back in constructor-parameter
 * order. Each nullable Boolean and the checklist are preceded by a presence int, while strings and
 * string lists rely on Parcel's own null handling. Nested CheckList entries are flattened inline
 * into the same parcel through their own writeToParcel and CREATOR. equals, hashCode and toString
 * each cover all seventeen constructor properties.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * previewTemplateWhileSigning is filled from the JSON key require_preview, so its name does not
 * match the wire field.
 */
class JobStatus(@SerializedName("status_uid")
                val statusUid: String,
                @SerializedName("status_name")
                val statusName: String,
                @SerializedName("status_type")
                val statusType: String?,
                @SerializedName("status_color")
                val statusColor: String?,
                @SerializedName("remarks_type")
                val remarksType: String?,
                @SerializedName("remarks_values")
                val remarksValues: List<String>?,
                @SerializedName("allow_remarks")
                val allowRemarks: Boolean?,
                @SerializedName("checklist")
                val checklist: List<CheckList>?,
                @SerializedName("require_customer_signature")
                val requireCustomerSignature: Boolean?,
                @SerializedName("require_customer_feedback")
                val requireCustomerFeedback: Boolean?,
                @SerializedName("require_preview")
                val previewTemplateWhileSigning: Boolean?,
                @SerializedName("enabled_for_manager")
                val enabledForManager: Boolean?,
                @SerializedName("has_parent")
                val hasParent: Boolean?,
                @SerializedName("parent_status")
                val parentStatues: List<String>?,
                @SerializedName("capture_geo_cords")
                val captureGeoCords: Boolean?,
                @SerializedName("checklist_view_type")
                val checklistViewType: String?,
                @SerializedName("prefill_checklist")
                val prefillChecklist: Boolean?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusUid)
        out.writeString(statusName)
        out.writeString(statusType)
        out.writeString(statusColor)
        out.writeString(remarksType)
        // writeStringList encodes a null list differently from an empty one, and
        // createStringArrayList on the read side returns null for it, so remarksValues keeps its
        // nullness.
        out.writeStringList(remarksValues)
        // Nullable Boolean encoding: null writes a single 0, otherwise a 1 flag followed by 1 for
        // true or 0 for false, so true becomes 1,1, false becomes 1,0 and null is just 0.
        if (allowRemarks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allowRemarks) 1 else 0)
        }
        // The checklist layout is the flag, the element count, then each CheckList's own parcel
        // data back to back; two items give 1, 2, item one, item two.
        if (checklist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(checklist.size)
            checklist.forEach { it.writeToParcel(out, flags) }
        }
        if (requireCustomerSignature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (requireCustomerSignature) 1 else 0)
        }
        if (requireCustomerFeedback == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (requireCustomerFeedback) 1 else 0)
        }
        if (previewTemplateWhileSigning == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (previewTemplateWhileSigning) 1 else 0)
        }
        if (enabledForManager == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabledForManager) 1 else 0)
        }
        if (hasParent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasParent) 1 else 0)
        }
        // Written between hasParent and captureGeoCords; moving any write here means moving the
        // matching read in createFromParcel to the same position.
        out.writeStringList(parentStatues)

        if (captureGeoCords == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (captureGeoCords) 1 else 0)
        }

        out.writeString(checklistViewType)

        if (prefillChecklist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (prefillChecklist) 1 else 0)
        }
    }

    // 0 declares that no special contents such as file descriptors are among the written values.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobStatus> = object : Parcelable.Creator<JobStatus> {
            override fun createFromParcel(parcel: Parcel): JobStatus {
                // Kotlin evaluates arguments left to right, so each readInt and readString here
                // consumes the parcel in the order writeToParcel produced it; the !! on the first
                // two reads throws if either string comes back null.
                return JobStatus(parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else {
                            // Reached only when the presence flag was non-zero. The count sizes
                            // the list and sets how many CheckList records are consumed before the
                            // next field's data.
                            val len = parcel.readInt()
                            val al = ArrayList<CheckList>(len)
                            for (i in 0 until len) {
                                al.add(CheckList.CREATOR.createFromParcel(parcel))
                            }
                            al
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<JobStatus?> {
                // The framework uses this to allocate typed arrays; every slot starts as null.
                return arrayOfNulls(size)
            }
        }
    }

    // Compares all seventeen properties field by field. Lists compare element by element, so
    // checklist equality depends on CheckList's own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobStatus) return false

        if (statusUid != other.statusUid) return false
        if (statusName != other.statusName) return false
        if (statusType != other.statusType) return false
        if (statusColor != other.statusColor) return false
        if (remarksType != other.remarksType) return false
        if (remarksValues != other.remarksValues) return false
        if (allowRemarks != other.allowRemarks) return false
        if (checklist != other.checklist) return false
        if (requireCustomerSignature != other.requireCustomerSignature) return false
        if (requireCustomerFeedback != other.requireCustomerFeedback) return false
        if (previewTemplateWhileSigning != other.previewTemplateWhileSigning) return false
        if (enabledForManager != other.enabledForManager) return false
        if (hasParent != other.hasParent) return false
        if (parentStatues != other.parentStatues) return false
        if (captureGeoCords != other.captureGeoCords) return false
        if (checklistViewType != other.checklistViewType) return false
        if (prefillChecklist != other.prefillChecklist) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in every field that equals compares, using the usual 31 multiplier and 0 for
        // nulls, so equal statuses hash equally; keep both methods in step when adding a property.
        var result = statusUid.hashCode()
        result = 31 * result + statusName.hashCode()
        result = 31 * result + (statusType?.hashCode() ?: 0)
        result = 31 * result + (statusColor?.hashCode() ?: 0)
        result = 31 * result + (remarksType?.hashCode() ?: 0)
        result = 31 * result + (remarksValues?.hashCode() ?: 0)
        result = 31 * result + (allowRemarks?.hashCode() ?: 0)
        result = 31 * result + (checklist?.hashCode() ?: 0)
        result = 31 * result + (requireCustomerSignature?.hashCode() ?: 0)
        result = 31 * result + (requireCustomerFeedback?.hashCode() ?: 0)
        result = 31 * result + (previewTemplateWhileSigning?.hashCode() ?: 0)
        result = 31 * result + (enabledForManager?.hashCode() ?: 0)
        result = 31 * result + (hasParent?.hashCode() ?: 0)
        result = 31 * result + (parentStatues?.hashCode() ?: 0)
        result = 31 * result + (captureGeoCords?.hashCode() ?: 0)
        result = 31 * result + (checklistViewType?.hashCode() ?: 0)
        result = 31 * result + (prefillChecklist?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JobStatus(statusUid=$statusUid, statusName=$statusName, statusType=$statusType, statusColor=$statusColor, remarksType=$remarksType, remarksValues=$remarksValues, allowRemarks=$allowRemarks, checklist=$checklist, requireCustomerSignature=$requireCustomerSignature, requireCustomerFeedback=$requireCustomerFeedback, previewTemplateWhileSigning=$previewTemplateWhileSigning, enabledForManager=$enabledForManager, hasParent=$hasParent, parentStatues=$parentStatues, captureGeoCords=$captureGeoCords, checklistViewType=$checklistViewType, prefillChecklist=$prefillChecklist)"
    }


}
