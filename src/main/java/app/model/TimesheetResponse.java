/*
 * One page of Timesheet entries with current and total page counts named for Gson; only the
 * entries and total pages have getters.
 */
package app.model;

import app.timesheet.model.Timesheet;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimesheetResponse {

    @Embedded
    @SerializedName("current_page")
    private Integer currentPage;

    @Embedded
    @SerializedName("total_pages")
    private Integer totalPages;

    @Embedded
    @SerializedName("timesheets")
    private List<Timesheet> timesheets;

    public List<Timesheet> getTimesheets() {
        return timesheets;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

}
