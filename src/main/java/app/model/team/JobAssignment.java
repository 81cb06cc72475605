/*
 * Pairs a list of job uids with a list of team members, serialized under job_uids and users.
 */
package app.model.team;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobAssignment {
    /**
     * Both lists start as null rather than empty, so readers must handle null when a key is
     * absent.
     */
    @Embedded
    @SerializedName("job_uids")
    public List<String> jobUids = null;

    @Embedded
    @SerializedName("users")
    public List<TeamMember> users = null;

    public void setJobUids(List<String> jobUids) {
        this.jobUids = jobUids;
    }

    public void setUsers(List<TeamMember> users) {
        this.users = users;
    }
}
