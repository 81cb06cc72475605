/*
 * Links a user uid to a team uid, serialized under user_uid and team_uid; the fields are public
 * and also have setters.
 */
package app.model.team;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

public class TeamMember {
    @Embedded
    @SerializedName("team_uid")
    public String teamUid;

    @Embedded
    @SerializedName("user_uid")
    public String userUid;

    public void setTeamUid(String teamUid) {
        this.teamUid = teamUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }
}
