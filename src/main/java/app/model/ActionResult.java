/*
 * Carries an action's outcome (an error message, a session id and a success flag) and sends it
 * between Android components as a Parcelable.
 */
package app.model;

import android.os.Parcelable;

public class ActionResult implements Parcelable {

    private String errorMessage = null;
    private String sessionId = null;
    /**
     * A Boolean rather than boolean so the flag can stay unset; writeValue and readValue carry
     * null through the parcel unchanged.
     */
    private Boolean success = null;

    public ActionResult() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.errorMessage);
        dest.writeString(this.sessionId);
        dest.writeValue(this.success);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them, error message, session id, success;
     * changing one order without the other shifts every later field.
     */
    protected ActionResult(android.os.Parcel in) {
        this.errorMessage = in.readString();
        this.sessionId = in.readString();
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActionResult> CREATOR = new Parcelable.Creator<ActionResult>() {
        @Override
        public ActionResult createFromParcel(android.os.Parcel source) {
            return new ActionResult(source);
        }

        @Override
        public ActionResult[] newArray(int size) {
            return new ActionResult[size];
        }
    };
}
