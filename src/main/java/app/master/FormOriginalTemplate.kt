/*
 * A form field's template settings parsed from JSON by Gson and passed as a Parcelable. The
 * nullable Boolean needs a presence flag in the parcel, so one field can take one or two ints.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FormOriginalTemplate(
    @SerializedName("validation") val validation: String?,
    @SerializedName("hide_to_fe") val hideToFe: Boolean?,
    @SerializedName("index") val index: Int,
) : Parcelable {
    /**
     * The first int says whether hideToFe is present. Only when it is non-zero is a second int
     * read as the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(validation)
        // null is written as [0], true as [1, 1] and false as [1, 0], followed by index.
        if (hideToFe == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideToFe) 1 else 0)
        }
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormOriginalTemplate> {
            override fun createFromParcel(parcel: Parcel): FormOriginalTemplate {
                return FormOriginalTemplate(parcel)
            }

            override fun newArray(size: Int): Array<FormOriginalTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
