/*
 * Wraps a read-only map of extras. Builder fills a map and build copies it, and encode and decode
 * turn the map into bytes and back with Java object serialization. Getters cast the stored value
 * and return null or the given default when the key is absent or holds another type.
 */
package app.upload.db

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Key-value extras of one upload request, kept in upload_request.extras as a serialized map.
 */
class ExtrasCodec private constructor(private val values: Map<String, Any?>) {

    /**
     * For example, a key stored with putInt reads as null here, because the cast to String fails.
     */
    fun getString(key: String): String? = values[key] as? String

    fun getString(key: String, defaultValue: String?): String? = values[key] as? String ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    fun getDoubleArray(key: String): DoubleArray? = values[key] as? DoubleArray

    class Builder {
        private val values = HashMap<String, Any?>()

        fun putString(key: String, value: String?): Builder = apply { values[key] = value }

        fun putBoolean(key: String, value: Boolean): Builder = apply { values[key] = value }

        fun putInt(key: String, value: Int): Builder = apply { values[key] = value }

        fun putDoubleArray(key: String, value: DoubleArray?): Builder = apply { values[key] = value }

        /**
         * The copy keeps later puts on this builder out of instances that are already built.
         */
        fun build(): ExtrasCodec = ExtrasCodec(HashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = ExtrasCodec(emptyMap())

        @JvmStatic
        fun encode(extras: ExtrasCodec): ByteArray {
            val bytes = ByteArrayOutputStream()
            // The map is copied into a HashMap before it is written. Strings, booleans, ints and
            // double arrays all serialize.
            ObjectOutputStream(bytes).use { it.writeObject(HashMap(extras.values)) }
            return bytes.toByteArray()
        }

        /**
         * A null or empty blob reads as EMPTY.
         */
        @JvmStatic
        fun decode(bytes: ByteArray?): ExtrasCodec {
            if (bytes == null || bytes.isEmpty()) return EMPTY
            @Suppress("UNCHECKED_CAST")
            val values = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as Map<String, Any?>
            return ExtrasCodec(values)
        }
    }
}
