package app.address

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The customer's contact person on a job: JobDetail reads its id, name and number.
 */
@Parcelize
data class CustomerContact(
    @SerializedName("contact_uid") val id: String?,
    @SerializedName("contact_name") private val name: String?,
    @SerializedName("contact_no") private val number: String?
) : Parcelable {
    fun getName(): String? = name

    fun getNumber(): String? = number
}
