/*
 * Holds one job message mapped from JSON by Gson field names and carries it between Android
 * components as a Parcelable. writeToParcel lays the fields out in a fixed order and nests the
 * sender through its own writeToParcel. CREATOR.createFromParcel reads the fields back in that
 * same order and hands the sender slot to User.CREATOR.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.user.User
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Job messages model
 *
 * Stores the data of a job message received
 */
data class  JobMessage(

    @SerializedName("message_uid")
    var messageUid: String?, // message id
    @SerializedName("job_uid")
    val jobUid: String?, // the job id
    @SerializedName("message_type")
    var messageType: String?, // message type
    @SerializedName("message")
    var message: String?, // content of the message
    @SerializedName("attachement_url")
    var attachementUrl: String?, // url of the attachment
    @SerializedName("sender")
    val jobMessageSentBy: User,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("read")
    val read: Boolean? = true,

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "JobMessage(messageUid=$messageUid, jobUid=$jobUid, messageType=$messageType, message=$message," +
                " attachementUrl=$attachementUrl, jobMessageSentBy=$jobMessageSentBy, createdAt=$createdAt, read=$read)"
    }

    /**
     * Parcel keeps no field names, so this write order must match the read order in
     * createFromParcel exactly; adding or moving a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageUid)
        out.writeString(jobUid)
        out.writeString(messageType)
        out.writeString(message)
        out.writeString(attachementUrl)
        // The sender is required, so it is written inline with no presence flag, and User.CREATOR
        // reads it from the same position.
        jobMessageSentBy.writeToParcel(out, flags)
        out.writeSerializable(createdAt)
        // Two ints encode the nullable flag: 0 for null, otherwise 1 followed by 1 or 0, so read =
        // false writes 1, 0.
        if (read == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(if (read) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobMessage?> = object : Parcelable.Creator<JobMessage?> {
            override fun createFromParcel(parcel: Parcel): JobMessage {

                val messageUid = parcel.readString()
                val jobUid = parcel.readString()
                val messageType = parcel.readString()
                val message = parcel.readString()
                val attachementUrl = parcel.readString()
                val jobMessageSentBy = (User.CREATOR.createFromParcel(parcel))
                // The cast throws if the stored value is not a non-null Date.
                val createdAt: Date = parcel.readSerializable() as Date
                // The second int is read only when the first is nonzero, so 0 gives null and 1, 0
                // gives false.
                val read: Boolean? = if(parcel.readInt() == 0){null} else {parcel.readInt() != 0}

                return JobMessage(messageUid, jobUid, messageType, message, attachementUrl, jobMessageSentBy,
                    createdAt, read
                )
            }

            override fun newArray(i: Int): Array<JobMessage?> {
                return arrayOfNulls(i)
            }
        }

    }
}
