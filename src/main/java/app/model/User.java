package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the login reply describes it; role is the role key (ADMIN, TEAM_LEADER...).
 */
public class User {

    @SerializedName("user_uid")
    private String userUid;

    @SerializedName("email")
    private String email;

    @SerializedName("role")
    private String role;

    public String getUserUid() {
        return userUid;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }
}
