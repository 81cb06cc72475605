package textrange

/**
 * Represents a range of text.
 *
 * @param packedValue a packed Int value, start is encoded in the higher 32 bits, and end is encoded
 * in the lowest 32 bits.
 */
@JvmInline
value class TextRange(
    private val packedValue: Long
) {
    /**
     * The start offset (inclusive) of the selection.
     *
     * When used together with [TextRange.end], and their values are the same, the text range is
     * collapsed to a cursor location.
     */
    // Upper 32 bits of the packed value
    val start: Int get() = (packedValue shr 32).toInt()

    /**
     * The end offset (exclusive) of the selection.
     *
     * When used together with [TextRange.start], and their values are the same, the text range is
     * collapsed to a cursor location.
     */
    // Lower 32 bits of the packed value
    val end: Int get() = (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * The lesser value between [TextRange.start] and [TextRange.end].
     */
    val min: Int get() = kotlin.math.min(start, end)

    /**
     * The larger value between [TextRange.start] and [TextRange.end].
     */
    val max: Int get() = kotlin.math.max(start, end)

    /**
     * The length of the selected range.
     *
     * The [start] may have larger value then [end], i.e. reversed selection. If the selection is
     * reversed, the length value is still not negative.
     *
     * Do not confuse [TextRange.length] with a distance between [TextRange.start] and
     * [TextRange.end], which is a pure end offset subtraction.
     */
    val length: Int get() = max - min

    /**
     * Whether the selection was reversed manually.
     *
     * When the [start] value is larger than the [end] value, it indicates the selection was made
     * reversely.
     */
    val isReversed: Boolean get() = start > end

    /**
     * Whether this [TextRange] is a single point.
     */
    val isCollapsed: Boolean get() = start == end

    /**
     * True if the text range contains [index].
     *
     * @param index The index being probed for within the text range.
     */
    operator fun contains(index: Int) = index in min until max

    /**
     * True if this text range fully contains [other].
     *
     * A collapsed [other] at the end offset of this range is also considered contained in this
     * range.
     *
     * @param other The other text range being probed for containment in this text range.
     */
    fun includes(other: TextRange) = min <= other.min && other.max <= max

    /**
     * True if two text ranges overlap.
     *
     * Two ranges overlap if non collapsing intersection can be found between two ranges.
     *
     * For examples:
     * ```
     * (0, 0) !overlaps (0, 0)
     * (0, 0) !overlaps (0, 1)
     * (0, 0) !overlaps (0, 2)
     * (0, 0) !overlaps (1, 1)
     * (0, 1)  overlaps (0, 2)
     *           overlaps (0, 1)
     *           overlaps (0, 2)
     *          !overlaps (1, 2)
     *          !overlaps (2, 2)
     * ```
     *
     * @param other The other text range being probed for intersection in this text range.
     */
    fun overlaps(other: TextRange) = (min < other.max) && (other.min < max)

    /**
     * Start and end print in stored order, not as min and max, so a reversed range shows as
     * TextRange(5, 2). For example, start 2 and end 5 pack as 0x0000000200000005: start shifts the
     * low 32 bits away, and end masks them off. Converting the masked value to Int restores a
     * negative end's sign.
     */
    override fun toString(): String = "TextRange($start, $end)"

    /**
     * Zero is shared by all callers; being a value class, it holds only the packed Long, so
     * nothing in it can change.
     */
    companion object {
        /**
         * Creates a text range which points to the beginning of the text location.
         */
        val Zero = textRangeOf(0)
    }
}

/**
 * A collapsed range at [index].
 */
fun textRangeOf(index: Int): TextRange = TextRange((index.toLong() shl 32) or (index.toLong() and 0xFFFFFFFFL))
