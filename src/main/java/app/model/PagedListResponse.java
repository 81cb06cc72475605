/*
 * One page of JobMessage items with the current page and total page count, each named for Gson and
 * read through getters.
 */
package app.model;

import app.jobs2.JobMessage;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedListResponse {

    @Embedded
    @SerializedName("data")
    private List<JobMessage> data;

    @Embedded
    @SerializedName("current_page")
    private Integer currentPage;

    @Embedded
    @SerializedName("total_pages")
    private Integer totalPages;


    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<JobMessage> getData() {
        return data;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
