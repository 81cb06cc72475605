package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's preferences sent in one request (PUT api/user/preference): language, time zone,
 * date order, date format and time format. Unset values are left out of the body.
 */
public class DeleteRequest {

    @SerializedName("language")
    private String language;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("date_order")
    private String dateOrder;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("time_format")
    private String timeFormat;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
