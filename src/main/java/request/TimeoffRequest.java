package request;

import com.google.gson.annotations.SerializedName;

/** The filter of a time-off list: approval status and date range. */
public class TimeoffRequest {

    @SerializedName("status")
    private String status;

    @SerializedName("from_date")
    private String fromDate;

    @SerializedName("to_date")
    private String toDate;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
