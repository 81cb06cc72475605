/*
 * Holds one activity-log entry that Gson fills from the JSON keys named in each @SerializedName.
 * On every read it derives display values: a local-time date string, and a first name and picture
 * URL taken from the nested users object. The companion's bindActivityText renders a name and
 * message into a TextView with the name styled. equals, hashCode and toString all cover the same
 * six stored fields.
 */
package app.jobs2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.TextView
import formatting.DateFormats
import app.common.DateUtils2
import app.user.User
import com.google.gson.annotations.SerializedName
import logging.Logger
import java.text.ParseException

class JobActivity {
    @SerializedName("activity_module")
    var activityModule: String? = null

    @SerializedName("activity_type")
    var activityType: String? = null

    @SerializedName("activity_action_uid")
    var activityActionUid: String? = null

    @SerializedName("activity_message")
    var activityMessage: String? = null

    /**
     * lateinit with no default, so if the JSON has no created_at key, any read of it throws
     * UninitializedPropertyAccessException, including reads from formattedDate, equals, hashCode
     * or toString.
     */
    @SerializedName("created_at")
    lateinit var _createdAt: String

    @SerializedName("users")
    var users: User? = null

    val formattedDate: String
        get() = try {
            DateUtils2.localDateTimeFormat.format(DateUtils2.utcDateTimeFormat.parse(_createdAt))
        } catch (e: ParseException) {
            Logger.instance.logException(e)
            "--"
        }

    /**
     * Falls back to an empty string when users is null, when firstName is null, or when firstName
     * is empty.
     */
    val username: String
        get() = users?.firstName.takeIf { !TextUtils.isEmpty(it) } ?: ""

    val userImageUrl: String?
        get() = users?.profilePicture

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobActivity) return false

        if (activityModule != other.activityModule) return false
        if (activityType != other.activityType) return false
        if (activityActionUid != other.activityActionUid) return false
        if (activityMessage != other.activityMessage) return false
        if (_createdAt != other._createdAt) return false
        if (users != other.users) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields equals compares, with nulls counting as 0, so equal objects
        // hash equally; a field added to one method must also go into the other.
        var result = activityModule?.hashCode() ?: 0
        result = 31 * result + (activityType?.hashCode() ?: 0)
        result = 31 * result + (activityActionUid?.hashCode() ?: 0)
        result = 31 * result + (activityMessage?.hashCode() ?: 0)
        result = 31 * result + _createdAt.hashCode()
        result = 31 * result + (users?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JobActivity(activityModule=$activityModule, activityType=$activityType, activityActionUid=$activityActionUid, activityMessage=$activityMessage, _createdAt=$_createdAt, users=$users)"
    }

    companion object {
        // Shows the username in bold and styled, followed by the message
        @JvmStatic
        fun bindActivityText(
            textView: TextView,
            message: String?,
            username: String
        ) {
            var message = message
            if (message == null) {
                message = ""
            }

            // With username "Ann" and message "closed job" this gives "Ann closed job", and both
            // spans cover indices 0 to 3; a null message leaves "Ann " with a trailing space.
            val str = "$username $message"
            val stringBuilder = SpannableStringBuilder(str)
            // INCLUSIVE_INCLUSIVE lets this span grow over text later inserted at its edges, while
            // the bold span below is exclusive and does not.
            stringBuilder.setSpan(
                DateFormats.usernameSpan,
                0, username.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0, username.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = stringBuilder
        }
    }
}
