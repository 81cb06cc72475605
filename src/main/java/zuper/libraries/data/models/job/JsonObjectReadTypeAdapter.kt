/*
 * A Gson adapter that keeps a JSON object field as a raw JsonObject tree. Writing puts the
 * object's text straight into the output. Reading returns null for JSON null, for any value that
 * is not an object, and when parsing throws.
 */
package zuper.libraries.data.models.job

import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import java.io.IOException
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class JsonObjectReadTypeAdapter : TypeAdapter<JsonObject?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: JsonObject?) {
        if (value != null) {
            // jsonValue inserts the serialized text as raw JSON instead of quoting it as a string.
            writer?.jsonValue(value.toString())
        } else {
            writer?.nullValue()
        }
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): JsonObject? {
        return try {
            if (jsonReader.peek() === JsonToken.NULL) {
                jsonReader.nextNull()
                return null
            }

            val element = JsonParser.parseReader(jsonReader)
            // Arrays and primitives are parsed and consumed, but the result is dropped.
            if (element.isJsonObject) element.asJsonObject else null
        } catch (ex: Exception) {
            jsonReader.nextNull()
            null
        }
    }
}
