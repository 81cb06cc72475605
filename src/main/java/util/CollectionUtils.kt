package util

/** Small list helpers for Kotlin and Java callers. */
object CollectionUtils {

    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    @JvmStatic
    fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)

    /** A one-element list of [item]. */
    @JvmStatic
    fun <T> toList(item: T): List<T> = kotlin.collections.listOf(item)

    /** A new list holding the items of [items], in their order. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** A copy of [list] that later changes to [list] leave alone. */
    @JvmStatic
    fun <T> copyList(list: List<T>): List<T> = ArrayList(list)
}
