/*
 * Login reply that adds token, message, title and user to the inherited type, so isSuccess works
 * here too; title has no getter.
 */
package app.model;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @Embedded
    @SerializedName("auth_token")
    private String authToken;

    @Embedded
    @SerializedName("message")
    private String message;

    @Embedded
    @SerializedName("title")
    private String title;

    @Embedded
    @SerializedName("user")
    private User user;

    public String getAuthToken() {
        return authToken;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
