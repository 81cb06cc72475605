/*
 * Carries the arguments for the job preview template screen as a hand-written Parcelable: an
 * optional job uid, JobSubmission and job category uid. writeToParcel and CREATOR's
 * createFromParcel must handle the fields in the same order, string, parcelable, string, or values
 * come back in the wrong fields. equals and hashCode both use all three fields, so two args with
 * equal contents count as the same.
 */
package app.jobpreview

import android.os.Parcel
import android.os.Parcelable
import app.model.JobSubmission

/**
 * Every argument defaults to null, which gives the empty args that JobPreviewTemplateState uses as
 * its default.
 */
class JobPreviewTemplateArgs internal constructor(
    val jobUid: String?=null,
    val jobStatusUpdateRequest: JobSubmission?=null,
    val jobCategoryUid: String?=null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This order is the wire format that createFromParcel reads back, so any change here needs the
     * same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jobUid)
        // A null submission is written as a null marker and reads back as null.
        out.writeParcelable(jobStatusUpdateRequest, flags)
        out.writeString(jobCategoryUid)
    }

    override fun toString(): String {
        return "JobPreviewTemplateArgs(jobUid=$jobUid, " +
                "jobStatusUpdateRequest=$jobStatusUpdateRequest, " +
                "jobCategoryUid=$jobCategoryUid)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobPreviewTemplateArgs) return false
        if (jobUid != other.jobUid) return false
        if (jobStatusUpdateRequest != other.jobStatusUpdateRequest) return false
        if (jobCategoryUid != other.jobCategoryUid) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0, so with all three fields null the result is
        // 0; for field hashes a, b and c the result is 31*(31*a + b) + c.
        var result = jobUid.hashCode() ?: 0
        result = 31*result + (jobStatusUpdateRequest.hashCode() ?: 0)
        result = 31*result + (jobCategoryUid.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPreviewTemplateArgs> = ArgsCreator()

        private class ArgsCreator : Parcelable.Creator<JobPreviewTemplateArgs> {
            override fun createFromParcel(parcel: Parcel): JobPreviewTemplateArgs {
                return JobPreviewTemplateArgs(
                    parcel.readString(),
                    parcel.readParcelable(JobPreviewTemplateArgs::class.java.classLoader),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<JobPreviewTemplateArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
