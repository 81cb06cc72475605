package app.helpers

import app.inventory.LookupProduct
import app.inventory.matchesJobProduct
import app.jobs2.JobProduct
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/** Reads the values a form field saves in its answer's metaData JSON. */
object JsonUtils {

    /** The "products" array of metaData; empty when it is missing or metaData is not JSON. */
    @JvmStatic
    fun parseProducts(gson: Gson, metaData: String): ArrayList<LookupProduct> {
        return try {
            val products = JsonParser.parseString(metaData).asJsonObject.get("products")
            if (products == null || products.isJsonNull) arrayListOf()
            else gson.fromJson(products, object : TypeToken<ArrayList<LookupProduct>>() {}.type) ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    /** metaData with only those "products" that are still among the job's products. */
    @JvmStatic
    fun mapJobProductLookup(gson: Gson, metaData: String, jobProducts: List<JobProduct>): String {
        val products = parseProducts(gson, metaData).filter { p -> jobProducts.any { p.matchesJobProduct(it) } }
        return JsonObject().apply { add("products", gson.toJsonTree(products)) }.toString()
    }

    /** The "signature_name" of metaData; null when it is missing or metaData is not JSON. */
    @JvmStatic
    fun parseSignature(metaData: String): String? {
        return try {
            JsonParser.parseString(metaData).asJsonObject.get("signature_name")?.takeIf { !it.isJsonNull }?.asString
        } catch (e: Exception) {
            null
        }
    }
}
