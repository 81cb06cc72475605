package model.filter

import com.google.gson.JsonObject
import serialization.JsonField

/**
 * Filter and sort options stay as raw JSON objects and may be null.
 */
data class QuickFilter(

    @JsonField("filter_uid")
    val filterUid: String,
    @JsonField("filter_name")
    val filterName: String,
    @JsonField("module_name")
    val moduleName: String,
    @JsonField("filter_options")
    val filterOptions: JsonObject?,
    @JsonField("sort_options")
    val sortOptions: JsonObject?,

)
