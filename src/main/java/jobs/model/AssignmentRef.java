/*
 * Pairs a user uid with a team uid; Gson writes them as user_uid and team_uid.
 */
package jobs.model;

import com.google.gson.annotations.SerializedName;

public final class AssignmentRef {
    @SerializedName("user_uid")
    private String userUid;

    @SerializedName("team_uid")
    private String teamUid;

    public AssignmentRef(String userUid, String teamUid) {
        this.userUid = userUid;
        this.teamUid = teamUid;
    }
}
