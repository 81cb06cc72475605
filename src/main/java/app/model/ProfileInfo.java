/*
 * Holds a person's name, phone, mobile and email, and counts in completionCount how many of first
 * name, last name and phone were given. It is passed between Android components as a Parcelable,
 * which carries the count as stored rather than recounting it.
 */
package app.model;

import android.os.Parcelable;

public class ProfileInfo implements Parcelable {

    private String lastName = null;
    private String firstName = null;
    private String phone = null;
    private String mobile = null;
    private String email = null;
    /**
     * Starts at 0 and rises by one for each non-null first name, last name or phone passed to a
     * setter; email and mobile do not count, and setCompletionCount overwrites it.
     */
    private Integer completionCount = 0;

    public ProfileInfo() {
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getCompletionCount() {
        return completionCount;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The count rises on every non-null call, so setting the same field twice counts twice; for
     * example firstName "A", lastName null and phone "1" give 2, and setting firstName again gives
     * 3.
     */
    public void setFirstName(String firstName) {
        if (firstName != null) {
            this.completionCount++;
        }
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        if (lastName != null) {
            this.completionCount++;
        }
        this.lastName = lastName;
    }

    public void setCompletionCount(Integer completionCount) {
        this.completionCount = completionCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        if (phone != null) {
            this.completionCount++;
        }
        this.phone = phone;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.phone);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeValue(this.completionCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order, last name before first name; the count is restored from the
     * parcel rather than rebuilt through the setters.
     */
    protected ProfileInfo(android.os.Parcel in) {
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.phone = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.completionCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileInfo> CREATOR = new Parcelable.Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(android.os.Parcel source) {
            return new ProfileInfo(source);
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };
}
