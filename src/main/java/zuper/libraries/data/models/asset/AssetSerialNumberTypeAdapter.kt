/*
 * A Gson adapter that reads a serial-number JSON value into one nullable String. Reading never
 * throws. A string is kept, an array is joined, other values become null, and any exception is
 * logged through Timber and also yields null.
 */
package zuper.libraries.data.models.asset

import com.google.gson.TypeAdapter
import java.io.IOException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AssetSerialNumberTypeAdapter : TypeAdapter<String?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, map: String?) {
        out?.name("asset_serial_number")?.value(map)
    }

    // Accepts either a single string or an array of strings, which is joined with commas
    @Throws(IOException::class)
    override fun read(input: JsonReader): String? =
        try {
            when (input.peek()) {
                JsonToken.STRING -> input.nextString()
                JsonToken.BEGIN_ARRAY -> {
                    input.beginArray()
                    val list = mutableListOf<String>()
                    while (input.hasNext()) {
                        list.add(input.nextString())
                    }
                    // ["A1","B2"] gives "A1,B2", and an empty array gives null. endArray runs in
                    // also, so the closing bracket is consumed in both cases.
                    list.takeIf { it.isNotEmpty() }?.joinToString(",")
                        .also { input.endArray() }
                }
                else -> {
                    // skipValue consumes the whole unsupported value, which keeps the reader
                    // positioned at the next field.
                    input.skipValue()
                    null
                }
            }
        } catch (t: Exception) {
            timber.log.Timber.Forest.e(t)
            null
        }
}
