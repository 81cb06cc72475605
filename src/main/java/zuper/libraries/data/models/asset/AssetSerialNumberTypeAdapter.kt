package zuper.libraries.data.models.asset

import com.google.gson.TypeAdapter
import java.io.IOException
import tg.a_2
import tg.b_2
import tg.c_2

class AssetSerialNumberTypeAdapter : TypeAdapter<String?>() {

    @Throws(IOException::class)
    override fun write(out: c_2?, map: String?) {
        out?.E("asset_serial_number")?.E0(map)
    }

    // Accepts either a single string or an array of strings, which is joined with commas
    @Throws(IOException::class)
    override fun read(input: a_2): String? =
        try {
            // For example, ["A1","B2"] reads as "A1,B2". An empty array reads as null, not "", and
            // any other token is skipped and read as null.
            when (input.n0()) {
                b_2.STRING -> input.f0()
                b_2.BEGIN_ARRAY -> {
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
            ox.a_2.a.e(t)
            null
        }
}
