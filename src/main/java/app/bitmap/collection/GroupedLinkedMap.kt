package app.bitmap.collection

/**
 * Values grouped by key; [get] takes the last value of its key's group and makes that group the
 * most recently used, [removeLast] takes from the least recently used group.
 */
class GroupedLinkedMap<K, V> {

    private val groups = LinkedHashMap<K, ArrayList<V>>()

    fun put(key: K, value: V) {
        groups.getOrPut(key) { ArrayList() }.add(value)
    }

    operator fun set(key: K, value: V) = put(key, value)

    operator fun get(key: K): V? {
        val values = groups.remove(key) ?: return null
        groups[key] = values
        return values.removeLastOrNull()
    }

    fun removeLast(): V? {
        val iterator = groups.entries.iterator()
        while (iterator.hasNext()) {
            val values = iterator.next().value
            val removed = values.removeLastOrNull()
            if (values.isEmpty()) iterator.remove()
            if (removed != null) return removed
        }
        return null
    }

    override fun toString(): String =
        groups.entries.joinToString(", ", "GroupedLinkedMap( ", " )") { "{${it.key}:${it.value.size}}" }
}
