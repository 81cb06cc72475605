/*
 * Holds message, title and type as Gson fills them from the matching keys; only the message has a
 * getter.
 */
package app.model;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @Embedded
    @SerializedName("message")
    private String message;

    @Embedded
    @SerializedName("title")
    private String title;

    @Embedded
    @SerializedName("type")
    private String type;

    public String getMessage() {
        return message;
    }

}
