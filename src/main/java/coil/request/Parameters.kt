/*
 * Holds an immutable string-keyed map of entries, each a value plus an optional memory-cache key.
 * newBuilder copies the map into a Builder whose build returns a fresh Parameters, so an existing
 * instance is never altered. Equality and hashing both rest on the map.
 */
package coil.request

class Parameters private constructor(
    private val map: Map<String, Entry>
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())


    class Builder(
        parameters: Parameters
    ) {

        private val map = parameters
            .map
            .toMutableMap()

        // toMap takes a snapshot, so later edits to the builder's map do not leak into the built
        // instance.
        fun build() = Parameters(map.toMap())
    }


    data class Entry(
        val value: Any?,
        val memoryCacheKey: String?
    )


    fun value(key: String) : Any? {
        return map[key]?.value
    }

    fun isEmpty() = map.isEmpty()

    /**
     * Entries with a null memoryCacheKey are dropped, e.g. {a=(1,"1"), b=(2,null)} gives {a="1"}.
     */
    fun memoryCacheKeys(): Map<String, String> = if (isEmpty()) emptyMap() else map.mapNotNull { (k, v) ->
        v.memoryCacheKey?.let { k to it }
    }.toMap()

    fun newBuilder() = Builder(this)

    override fun iterator() = map.map { (k, v) -> k to v }.iterator()

    override fun toString() = "Parameters(map=${map})"

    override fun equals(other: Any?) = when {
        this === other -> true
        // Entry is a data class, so both value and memoryCacheKey must match.
        other is Parameters && map == other.map -> true
        else -> false
    }

    override fun hashCode() = map.hashCode()

    companion object {
        @JvmField
        val EMPTY = Parameters()
    }
}
