package request

import com.google.gson.annotations.SerializedName

/** One approval decision on a time off: the new status and the approver's remarks. */
class UpdateItem {
    @SerializedName("status") var status: String? = null
    @SerializedName("remarks") var remarks: String? = null
}
