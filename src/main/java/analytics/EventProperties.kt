package analytics

/**
 * Key-value properties sent along with an analytics event, in the order they were put.
 */
class EventProperties {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): EventProperties = apply { values[key] = value }

    fun putString(key: String, value: String?): EventProperties = put(key, value)

    fun putBoolean(key: String, value: Boolean): EventProperties = put(key, value)

    fun toMap(): Map<String, Any?> = LinkedHashMap(values)

    override fun toString(): String = values.toString()

    /** Fills the properties of an event that is tracked with a block. */
    open class Builder internal constructor() {
        internal val properties = EventProperties()

        fun put(key: String, value: Any?) = apply { properties.put(key, value) }

        fun putString(key: String, value: String?) = apply { properties.putString(key, value) }

        fun putBoolean(key: String, value: Boolean) = apply { properties.putBoolean(key, value) }

        fun putIfNotEmpty(key: String, value: String?) = apply { if (!value.isNullOrEmpty()) properties.putString(key, value) }

        fun build(): EventProperties = properties
    }

    /** The builder handed to blocks; a block written for [Builder] takes it too. */
    class EventPropertiesBuilder internal constructor() : Builder()
}
