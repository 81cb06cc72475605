/*
 * Holds the attachment URL, authorization status and distance that Gson fills from snake_case
 * keys; only the first two have getters.
 */
package app.model;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

public class AuthInfo {

    @Embedded
    @SerializedName("attachment_url")
    private String attachmentUrl;
    @Embedded
    @SerializedName("auth_status")
    private String authStatus;

    @Embedded
    @SerializedName("distance")
    private String distance;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAuthStatus() {
        return authStatus;
    }
}
