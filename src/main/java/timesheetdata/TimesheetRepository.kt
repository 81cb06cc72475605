package timesheetdata

import api.service.TimesheetApi
import app.model.ApiResponse
import app.timesheet.model.Timesheet
import io.reactivex.Single
import retrofit2.Retrofit
import timesheets.TimesheetOverlapRequest
import javax.inject.Inject

/** Timesheet look-ups for scheduling a job. */
class TimesheetRepository @Inject constructor(retrofit: Retrofit) {
    private val api: TimesheetApi = retrofit.create(TimesheetApi::class.java)

    /** The user's entries checked inside the request's range (both ends in the timesheet format, which sorts as text). */
    fun checkOverlap(request: TimesheetOverlapRequest): Single<ApiResponse<List<Timesheet>>> =
        api.listPunchRecords(request.userUid).map { response ->
            response.apply { data = data?.filter { it.checkedTime in request.startTime..request.endTime } }
        }
}
