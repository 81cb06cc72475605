/*
 * Mutable category reference for a job template. Name and UID both default to null, so an empty
 * instance can be built.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

data class JobTemplateJobCategory(
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("category_uid")
    var categoryUid: String? = null
)
