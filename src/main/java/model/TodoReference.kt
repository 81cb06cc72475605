package model

import com.google.gson.annotations.SerializedName

/** The record a to-do refers to: its type (a link, JOB or CUSTOMER) and the link or the record's uid. */
class TodoReference(
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null
)
