package filter;

import com.google.gson.annotations.SerializedName;

/** A saved filter: its name, option and group, for a project. */
public class FilterRequest {

    @SerializedName("option")
    private String option;

    @SerializedName("group")
    private String group;

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("name")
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
