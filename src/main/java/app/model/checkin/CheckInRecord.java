/*
 * Check-in data: check type, auth picture, auto-checkout flag, check time and coordinates. Gson
 * fills the fields through their SerializedName keys, and the class itself exposes only setters.
 */
package app.model.checkin;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

public class CheckInRecord {

    @Embedded
    @SerializedName("type_of_check")
    private String checkType;

    @Embedded
    @SerializedName("auth_pic")
    private String authPic;

    /**
     * A primitive field, so it defaults to false rather than null when unset.
     */
    @SerializedName("is_auto_check_out")
    private boolean autoCheckOut;

    /**
     * The check time is kept as a raw string; no parsing happens here.
     */
    @Embedded
    @SerializedName("checked_time")
    private String checkedTime;

    /**
     * The coordinates are boxed Doubles, so a missing value stays null and is distinct from 0.0.
     */
    @Embedded
    @SerializedName("latitude")
    private Double latitude;

    @Embedded
    @SerializedName("longitude")
    private Double longitude;

    public void setAuthPic(String authPic) {
        this.authPic = authPic;
    }

    public void setAutoCheckOut(boolean autoCheckOut) {
        this.autoCheckOut = autoCheckOut;
    }

    public void setCheckedTime(String checkedTime) {
        this.checkedTime = checkedTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
