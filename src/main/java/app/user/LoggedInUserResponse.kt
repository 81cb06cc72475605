package app.user

import com.google.gson.annotations.SerializedName
import app.model.BaseResponse

/**
 * Represents the response containing logged-in user information.
 *
 * @property workHours The work hours of the logged-in user.
 * @property data The details of the logged-in user.
 */
data class LoggedInUserResponse(
    @SerializedName("work_hours") var workHours: List<SummaryModel>?,
    @SerializedName("data") var data: LoggedInUserDetail?,
) : BaseResponse()
