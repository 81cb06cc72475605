/*
 * Collects what is sent when a job is submitted: job and status ids, remarks, customer signature
 * and name, checklist answers, feedback and coordinates, named for Gson. Setters fill it field by
 * field, and it crosses Android components as a Parcelable that nests ChecklistItem and Feedback
 * parcels.
 */
package app.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobSubmission implements Parcelable {

    @SerializedName("job_uid")
    private String jobUid;

    @SerializedName("status_uid")
    private String statusUid;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("remarks_free_text")
    private String remarksFreeText;

    @SerializedName("customer_signature")
    private String customerSignature;

    @SerializedName("customer_signature_name")
    private String customerSignatureName;

    @SerializedName("checklist")
    private List<ChecklistItem> checklist;

    @SerializedName("feedback")
    private Feedback feedback;

    @SerializedName("geo_cordinates")
    private List<Double> geoCoordinates;

    public JobSubmission() {
    }

    public String getStatusUid() {
        return statusUid;
    }

    public void setCustomerSignature(String customerSignature) {
        this.customerSignature = customerSignature;
    }

    public void setCustomerSignatureName(String customerSignatureName) {
        this.customerSignatureName = customerSignatureName;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public void setGeoCoordinates(List<Double> geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    public void setChecklist(List<ChecklistItem> checklist) {
        this.checklist = checklist;
    }

    public void setJobUid(String jobUid) {
        this.jobUid = jobUid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemarksFreeText(String remarksFreeText) {
        this.remarksFreeText = remarksFreeText;
    }

    public void setStatusUid(String statusUid) {
        this.statusUid = statusUid;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.jobUid);
        dest.writeString(this.statusUid);
        dest.writeString(this.remarks);
        dest.writeString(this.remarksFreeText);
        dest.writeString(this.customerSignature);
        dest.writeString(this.customerSignatureName);
        // writeTypedList writes each ChecklistItem through its own writeToParcel, and the reading
        // side must use createTypedArrayList with ChecklistItem.CREATOR to match.
        dest.writeTypedList(this.checklist);
        // Writes Feedback together with its class name, so reading needs a class loader that can
        // find Feedback.
        dest.writeParcelable(this.feedback, flags);
        // writeList stores each Double as a tagged value; a null list is written as a negative
        // count.
        dest.writeList(this.geoCoordinates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes; a change in one order shifts every later
     * field.
     */
    protected JobSubmission(android.os.Parcel in) {
        this.jobUid = in.readString();
        this.statusUid = in.readString();
        this.remarks = in.readString();
        this.remarksFreeText = in.readString();
        this.customerSignature = in.readString();
        this.customerSignatureName = in.readString();
        this.checklist = in.createTypedArrayList(ChecklistItem.CREATOR);
        this.feedback = in.readParcelable(Feedback.class.getClassLoader());
        // A fresh list is filled by readList, so a null coordinate list on the writing side
        // arrives as an empty list, while a null checklist comes back null from
        // createTypedArrayList.
        this.geoCoordinates = new ArrayList<>();
        in.readList(this.geoCoordinates, Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<JobSubmission> CREATOR = new Parcelable.Creator<JobSubmission>() {
        @Override
        public JobSubmission createFromParcel(android.os.Parcel source) {
            return new JobSubmission(source);
        }

        @Override
        public JobSubmission[] newArray(int size) {
            return new JobSubmission[size];
        }
    };
}
