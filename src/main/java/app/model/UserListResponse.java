/*
 * One page of UserEnrollment entries with current and total page counts named for Gson; only the
 * users and total pages have getters.
 */
package app.model;

import app.timesheet.model.UserEnrollment;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {

    @Embedded
    @SerializedName("current_page")
    private Integer currentPage;

    @Embedded
    @SerializedName("total_pages")
    private Integer totalPages;

    @Embedded
    @SerializedName("users")
    private List<UserEnrollment> users = null;

    public Integer getTotalPages() {
        return totalPages;
    }

    public List<UserEnrollment> getUsers() {
        return users;
    }
}
