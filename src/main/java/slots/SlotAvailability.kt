package slots

import com.google.gson.annotations.SerializedName

/**
 * A data transfer object representing slots availability on a given day.
 *
 * @property [date] A string representing the date to which the slots belong to.
 * @property [slots] The list of slots on the specified date.
 */
data class SlotAvailability (@SerializedName("date") val date: String,
                                      @SerializedName("slots") val slots: List<Slot>)
