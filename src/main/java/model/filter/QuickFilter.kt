/*
 * Gson model of a saved quick filter, the item type RemoteApi.getQuickFilters returns, named and
 * scoped to a module.
 */
package model.filter

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class QuickFilter(

    @SerializedName("filter_uid")
    val filterUid: String,
    @SerializedName("filter_name")
    val filterName: String,
    @SerializedName("module_name")
    val moduleName: String,
    @SerializedName("filter_options")
    val filterOptions: JsonObject?,
    @SerializedName("sort_options")
    val sortOptions: JsonObject?,

)
