package modules

import com.google.gson.annotations.SerializedName

/**
 * A module that the company has enabled.
 */
data class CompanyModule(
    @SerializedName("id") val id: String,
    @SerializedName("module") val module: Module
)
