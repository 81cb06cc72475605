/*
 * Carries a nullable Gson JsonObject through a Parcel as its JSON text, which is parsed back on
 * read.
 */
package app.common

import android.os.Parcel

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import kotlinx.parcelize.Parceler

object JsonParcelSerializer : Parceler<JsonObject?> {
    override fun JsonObject?.write(
        parcel: Parcel,
        i: Int
    ) {
        try {
            parcel.writeString(this.toString())
        } catch (ignore: Exception) {
        }
    }

    override fun create(parcel: Parcel): JsonObject? {
        return try {
            // A null object was written as the text null, which parses to JsonNull, so
            // asJsonObject throws and the catch returns null.
            JsonParser.parseString(parcel.readString()).asJsonObject
        } catch (ignore: Exception) {
            null
        }
    }
}
