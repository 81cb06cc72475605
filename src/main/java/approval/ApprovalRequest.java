package approval;

import com.google.gson.annotations.SerializedName;

/** The filter of a time-off list: status, date range and the user (or team) it is for. */
public class ApprovalRequest {

    @SerializedName("status")
    private String status;

    @SerializedName("from_date")
    private String fromDate;

    @SerializedName("to_date")
    private String toDate;

    @SerializedName("user_uid")
    private String userUid;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }
}
