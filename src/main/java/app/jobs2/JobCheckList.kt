/*
 * Models one checklist entry that Gson parses, keeping its free-form "meta_data" object as raw
 * JSON and reading typed values out of it only when asked. getSignatureName and getProducts each
 * read one key from that object and fall back to null or an empty list rather than throw.
 * writeToParcel writes the four strings and then the metadata, and CREATOR reads them back in that
 * same order, so a new field must go at the same position on both sides.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.common.JsonParcelSerializer
import app.inventory.LookupProduct
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class JobCheckList(
    @SerializedName("question")
    val question: String?,
    @SerializedName("answer")
    val answer: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("module")
    val moduleNameForView: String?,
    @SerializedName("meta_data")
    val metaData: JsonObject?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when the metadata or the key is absent, and also when asString throws on a
     * value it cannot turn into a string, such as a nested object or JSON null.
     */
    fun getSignatureName(): String? {
        return try {
            metaData?.get("signature_name")?.asString
        } catch (e: Exception) {
            null
        }
    }


    class JobCheckListProductsType : TypeToken<ArrayList<LookupProduct?>?>()

    /**
     * Turns the "products" array back into JSON text so Gson can map it onto LookupProduct
     * objects. A "products" value that is not an array makes getAsJsonArray throw, so any failure
     * yields an empty list, never null.
     */
    fun getProducts(gson: Gson): ArrayList<LookupProduct> {
        val products = ArrayList<LookupProduct>()
        try {
            // A missing "products" array is serialized as "null" and ends up in the catch below
            products.addAll(
                gson.fromJson(
                    metaData?.getAsJsonArray("products").toString(),
                    JobCheckListProductsType().type
                )
            )
        } catch (e: Exception) {

        }
        return products
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeString(type)
        parcel.writeString(moduleNameForView)
        // The metadata goes last, so CREATOR reads it with JsonParcelSerializer.create only after
        // the four strings.
        with(JsonParcelSerializer) { metaData.write(parcel, i) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobCheckList?> = object : Parcelable.Creator<JobCheckList?> {
            override fun createFromParcel(parcel: Parcel): JobCheckList {
                return JobCheckList(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    JsonParcelSerializer.create(parcel)
                )
            }

            override fun newArray(i: Int): Array<JobCheckList?> {
                return arrayOfNulls(i)
            }
        }
    }
}
