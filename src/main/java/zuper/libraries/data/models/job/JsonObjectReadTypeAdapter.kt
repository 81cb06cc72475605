package zuper.libraries.data.models.job

import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import java.io.IOException
import json.parseJsonObject
import tg.a_2
import tg.b_2
import tg.c_2

class JsonObjectReadTypeAdapter : TypeAdapter<JsonObject?>() {

    @Throws(IOException::class)
    override fun write(writer: c_2?, value: JsonObject?) {
        if (value != null) {
            writer?.C(value.toString())
        } else {
            writer?.G()
        }
    }

    @Throws(IOException::class)
    override fun read(jsonReader: a_2): JsonObject? {
        return try {
            // A JSON null is consumed here so the reader moves past it.
            if (jsonReader.n0() === b_2.NULL) {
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
