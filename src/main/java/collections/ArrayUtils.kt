package collections

/** Array lookups the screens share. */
object ArrayUtils {

    /** Index of the first element equal to [value], or -1 when there is none. */
    @JvmStatic
    fun <T> indexOf(array: Array<T>, value: T): Int = array.indexOf(value)
}
