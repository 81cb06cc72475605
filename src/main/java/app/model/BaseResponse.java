/*
 * Holds the response type; isSuccess is true when it reads "success" in any letter case, and needs
 * type to be set.
 */
package app.model;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class BaseResponse {

    @Embedded
    @SerializedName("type")
    private String type;

    public boolean isSuccess() {
        return type.toLowerCase(Locale.ROOT).equals("success");
    }
}
