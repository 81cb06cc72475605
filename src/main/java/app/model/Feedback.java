/*
 * A rating and message pair, both strings, named for Gson and passed between Android components as
 * a Parcelable.
 */
package app.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Feedback implements Parcelable {

    @SerializedName("rating")
    private String rating;

    @SerializedName("message")
    private String message;

    public Feedback(String rating, String message) {
        this.rating = rating;
        this.message = message;
    }

    /**
     * Null fields are written as null strings, which readString returns as null, so absent values
     * survive the trip.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.rating);
        dest.writeString(this.message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads rating then message, matching writeToParcel; swapping either order would swap the two
     * values on arrival.
     */
    protected Feedback(android.os.Parcel in) {
        this.rating = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<Feedback> CREATOR = new Parcelable.Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(android.os.Parcel source) {
            return new Feedback(source);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
