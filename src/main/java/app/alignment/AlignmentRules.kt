/*
 * Turns Compose semantics into the collection values given to AccessibilityNodeInfoCompat, for a
 * container in computeNodeInfo and for one child in computeSiblingInfo. Explicit CollectionInfo or
 * CollectionItemInfo is copied across. Otherwise, under a parent holding
 * SemanticsProperties.a_5.t(), both methods filter children by a_5.u() and use isSpacingUniform to
 * choose between a 1 by n and an n by 1 shape. Because both methods share that filter, a
 * container's count and each child's index stay in step.
 */
package app.alignment

import androidx.compose.ui.geometry.Offset
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

object AlignmentRules {

    /**
     * فاصلهٔ مرکز گره‌های پشت سر هم در لیست، روی هر محور جدا جمع زده می‌شود.
     * اگر مجموع فاصلهٔ عمودی کمتر از مجموع فاصلهٔ افقی باشد true برمی‌گردد.
     */
    private fun isSpacingUniform(list: List<SemanticsNode>): Boolean {
        // Fewer than two nodes leave no gaps to compare, so zero or one node counts as uniform.
        if (list.size < 2) return true

        // Builds one entry per adjacent pair, so n nodes give n - 1 entries. Nodes A, B, C yield
        // entries for (A, B) and (B, C), each built from absolute differences of the values read
        // through Offset.l and Offset.m.
        val spacing: List<Offset> = when {
            list.size == 0 || list.size == 1 -> listOf<Offset>()
            else -> {
                val result = ArrayList<Offset>()
                var previous = list.get(0)
                val lastIndex = list.lastIndex
                if (lastIndex > 0) {
                    var i = 0
                    do {
                        i++
                        val current = list.get(i)

                        result.add(
                            Offset.d(
                                Offset(
                                    abs(Offset.l(previous.f().f()) - Offset.l(current.f().f())),
                                    abs(Offset.m(previous.f().f()) - Offset.m(current.f().f()))
                                )
                            )
                        )

                        previous = current
                    } while (i < lastIndex)
                }
                result
            }
        }

        // A single entry is used as is. Otherwise all entries are combined, so the final test sees
        // one value covering every pair rather than any single gap.
        val referenceSpacingValue: Long = when {
            spacing.size == 1 -> {
                spacing.first().s()
            }
            else -> {
                if (spacing.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }

                // Folds all entries into one with Offset.p, so two entries become one combined value.
                var accumulator = spacing.first()
                val lastIndex = spacing.lastIndex
                when {
                    1 <= lastIndex -> {
                        // Starts at 1 because the accumulator already holds entry 0. Entries [g0,
                        // g1, g2] combine g0 with g1, then that result with g2, and the loop
                        // breaks when index reaches lastIndex.
                        var index = 1
                        do {
                            val nextValue = spacing[index].s()
                            accumulator = Offset.d(
                                Offset.p(accumulator.s(), nextValue)
                            )
                            if (index == lastIndex) break
                            index++
                        } while (true)
                    }
                }
                accumulator.s()
            }
        }

        // The result is true only when y is strictly below x, so equal components give false.
        val x: Float = Offset.e(referenceSpacingValue)

        val y: Float = Offset.f(referenceSpacingValue)

        return y < x
    }

    /**
     * A negative value in either field makes computeSiblingInfo return before it derives an index
     * for the child.
     */
    private fun hasNegativeSize(bounds: CollectionInfo): Boolean {
        val w: Int = bounds.b()

        val h: Int = bounds.a()

        return w < 0 || h < 0
    }

    /**
     * اطلاعات مجموعه را روی info تنظیم می‌کند؛ اگر node خودش اطلاعات مجموعه نداشته باشد،
     * از فرزندانِ دارای کلید انتخاب یک ردیف یا یک ستون ساخته می‌شود.
     */
    fun computeNodeInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
        // A stored CollectionInfo takes priority, and the return skips the derived shape so
        // info.f0 is called only once here.
        val constraints: CollectionInfo? = node.i().getOrNull(SemanticsProperties.a_5.a())

        if (constraints != null) {
            info.f0(
                toBoundsInfo(constraints)
            )
            return
        }

        val uniformChildren = ArrayList<SemanticsNode>()

        // If the node has no value for a_5.t(), nothing is gathered and info is left unchanged.
        if (node.i().getOrNull(SemanticsProperties.a_5.t()) != null) {
            for (child in node.r()) {
                val hasUniformAlignment = child.i().f(SemanticsProperties.a_5.u())

                if (hasUniformAlignment) {
                    uniformChildren.add(child)
                }
            }
        }

        // n gathered children give (1, n) when spacing is uniform and (n, 1) otherwise, so three
        // children give (1, 3) or (3, 1).
        if (!uniformChildren.isEmpty()) {
            val uniformSpacing = isSpacingUniform(uniformChildren)

            info.f0(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.b(
                    if (uniformSpacing) 1 else uniformChildren.size,
                    if (uniformSpacing) uniformChildren.size else 1,
                    false,
                    0
                )
            )
        }
    }

    /**
     * اطلاعات آیتم مجموعه را برای node روی info تنظیم می‌کند؛ در والدِ دارای گروه انتخاب،
     * جایگاه node میان فرزندانِ دارای کلید انتخاب محاسبه می‌شود.
     */
    fun computeSiblingInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
        // The method carries on after this step, so a second g0 call with the derived item can
        // follow for the same node.
        val itemInfo: androidx.compose.ui.semantics.CollectionItemInfo? = node.i().getOrNull(SemanticsProperties.a_5.b())
        if (itemInfo != null) {
            info.g0(
                toSpacingInfo(itemInfo, node)
            )
        }

        val parent = node.o() ?: return

        if (parent.i().getOrNull(SemanticsProperties.a_5.t()) != null) {
            val parentInfo: CollectionInfo? = parent.i().getOrNull(SemanticsProperties.a_5.a())

            // Only a negative dimension stops the derivation; a parent with no CollectionInfo
            // still continues.
            if (parentInfo != null && hasNegativeSize(parentInfo)) {
                return
            }

            if (!node.i().f(SemanticsProperties.a_5.u())) {
                return
            }

            // Uses the same filter as computeNodeInfo, so the index found here matches the count
            // reported for the parent.
            val uniformSiblings = ArrayList<SemanticsNode>()
            for (child in parent.r()) {
                val hasUniformAlignment = child.i().f(SemanticsProperties.a_5.u())

                if (hasUniformAlignment) {
                    uniformSiblings.add(child)
                }
            }

            if (!uniformSiblings.isEmpty()) {
                val uniformSpacing = isSpacingUniform(uniformSiblings)

                // The index counts only filtered siblings. Uniform spacing gives arguments (0, 1,
                // index, 1), otherwise (index, 1, 0, 1), so the second of three uniform siblings
                // gets (0, 1, 1, 1). The node is matched by comparing j() on both nodes.
                for ((index, sibling) in uniformSiblings.withIndex()) {
                    if (sibling.j() == node.j()) {
                        val siblingSpacingInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.a(
                            if (uniformSpacing) 0 else index,
                            1,
                            if (uniformSpacing) index else 0,
                            1,
                            false,
                            sibling.i().j(SemanticsProperties.a_5.u()) { false }
                        )

                        if (siblingSpacingInfo != null) {
                            info.g0(siblingSpacingInfo)
                        }
                    }
                }
            }
        }
    }

    private fun toBoundsInfo(bounds: CollectionInfo): AccessibilityNodeInfoCompat.CollectionInfoCompat {
        val w: Int = bounds.b()

        val h: Int = bounds.a()

        return AccessibilityNodeInfoCompat.CollectionInfoCompat.b(
            w,
            h,
            false,
            0
        )
    }

    /**
     * Passes c, d, a, b in that order. The selected flag reads the node's own a_5.u(), with a
     * lambda returning false as the fallback.
     */
    private fun toSpacingInfo(spacing: androidx.compose.ui.semantics.CollectionItemInfo, currentNode: SemanticsNode): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
        val column: Int = spacing.c()

        val columnSpan: Int = spacing.d()

        val row: Int = spacing.a()

        val rowSpan: Int = spacing.b()

        val selected: Boolean = currentNode.i().j(SemanticsProperties.a_5.u()) { false }

        return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.a(
            column,
            columnSpan,
            row,
            rowSpan,
            false,
            selected
        )
    }
}
