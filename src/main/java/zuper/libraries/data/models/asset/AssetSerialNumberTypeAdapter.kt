package zuper.libraries.data.models.asset

import com.google.gson.TypeAdapter
import java.io.IOException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AssetSerialNumberTypeAdapter : TypeAdapter<String?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, map: String?) {
        out?.E("asset_serial_number")?.E0(map)
    }

    // Accepts either a single string or an array of strings, which is joined with commas
    @Throws(IOException::class)
    override fun read(input: JsonReader): String? =
        try {
            // For example, ["A1","B2"] reads as "A1,B2". An empty array reads as null, not "", and
            // any other token is skipped and read as null.
            when (input.n0()) {
                JsonToken.STRING -> input.f0()
                JsonToken.BEGIN_ARRAY -> {
                    input.a()
                    val list = mutableListOf<String>()
                    while (input.x()) {
                        list.add(input.f0())
                    }
                    list.takeIf { it.isNotEmpty() }?.joinToString(",")
                        .also { input.h() }
                }
                else -> {
                    input.Z0()
                    null
                }
            }
        } catch (t: Exception) {
            // Malformed input is logged and read as null, so it never fails the surrounding parse.
            timber.log.Timber.Forest.e(t)
            null
        }
}
