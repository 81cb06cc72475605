/*
 * Links a CreatedBy user to the same count-and-status stats that teams use.
 */
package app.jobs

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class CountByUser(
    @SerializedName("user")
    val user: CreatedBy,
    @SerializedName("stats")
    val stats: CountByTeamsUsersStats
)
