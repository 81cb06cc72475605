/*
 * Holds user counts for each availability state plus a total, with string getters for display; the
 * JSON key "break" maps to onBreak because break is a Kotlin keyword.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

/**
 * User statistics
 */
data class UserStats(
    @SerializedName("unavailable")
    val unavailable: Int,
    @SerializedName("check_out")
    val checkOut: Int,
    @SerializedName("check_in")
    val checkIn: Int,
    @SerializedName("break")
    val onBreak: Int,
    @SerializedName("total_users")
    val totalUsers: Int
)
{

    // Display helpers
    val totalUsersText: String
        get() = totalUsers.toString()

    /**
     * Each getter calls toString on every read and caches nothing.
     */
    val checkInText: String
        get() = checkIn.toString()

    val checkOutText: String
        get() = checkOut.toString()

    val onBreakText: String
        get() = onBreak.toString()
}
