package filter;

import com.google.gson.annotations.SerializedName;

/**
 * The job assignment's conflict check: a user's time off (option) between two days (project id, name), of any
 * status when the group is null; the fields of approval.ApprovalRequest.
 */
public class FilterRequest {

    @SerializedName("user_uid")
    private String option;

    @SerializedName("status")
    private String group;

    @SerializedName("from_date")
    private String projectId;

    @SerializedName("to_date")
    private String name;

    public void setOption(String option) {
        this.option = option;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
