package domain

import com.google.gson.annotations.SerializedName

/** An inspection form an asset can be given. */
data class InspectionForm(
    @SerializedName("inspection_form_uid") val uid: String,
    @SerializedName("inspection_form_name") val name: String
)
