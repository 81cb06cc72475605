package zuper.libraries.data.models.job

import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import java.io.IOException
import json.parseJsonObject
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class JsonObjectReadTypeAdapter : TypeAdapter<JsonObject?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: JsonObject?) {
        if (value != null) {
            writer?.C(value.toString())
        } else {
            writer?.G()
        }
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): JsonObject? {
        return try {
            // A JSON null is consumed here so the reader moves past it.
            if (jsonReader.n0() === JsonToken.NULL) {
                jsonReader.c0()
                return null
            }

            parseJsonObject(jsonReader)
        } catch (ex: Exception) {
            jsonReader.c0()
            null
        }
    }
}
