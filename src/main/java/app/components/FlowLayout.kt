/*
 * Lays out children in a fixed number of equal-width columns. Child i goes into column i %
 * maxItemsInEachRow, and each column stacks its items top to bottom. The measure pass sums each
 * column's height first. The placement pass then walks the children again in the same order, so
 * each item's y offset matches that sum.
 */
package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    maxItemsInEachRow: Int = 2,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier
    ) { measurables, constraints ->
        val maxItemWidth = constraints.maxWidth / maxItemsInEachRow
        // Setting both the minimum and maximum width makes every child exactly one column wide.
        // For example, maxWidth 300 with 2 per row gives each child 150.
        val childConstraints = constraints.copy(
            minWidth = maxItemWidth,
            maxWidth = maxItemWidth
        )
        
        val placeables = measurables.map { it.measure(childConstraints) }
        
        // Sum the heights of the items placed in each column
        val rowHeights = Array(maxItemsInEachRow) { 0 }
        placeables.forEachIndexed { index, placeable ->
            val rowIndex = index % maxItemsInEachRow
            rowHeights[rowIndex] += placeable.height
        }
        
        // The height is that of the tallest column. With heights 40, 50 and 60 in two columns,
        // column 0 holds 40+60=100 and column 1 holds 50, so the height is 100.
        val totalHeight = rowHeights.maxOrNull() ?: constraints.minHeight
        
        layout(
            width = constraints.maxWidth,
            height = totalHeight.coerceAtMost(constraints.maxHeight)
        ) {
            // Each column keeps its own running offset, so an item sits right below the previous
            // item of the same column.
            val y = Array(maxItemsInEachRow) { 0 }
            placeables.forEachIndexed { index, placeable ->
                val rowIndex = index % maxItemsInEachRow
                placeable.placeRelative(
                    x = rowIndex * maxItemWidth,
                    y = y[rowIndex]
                )
                y[rowIndex] += placeable.height
            }
        }
    }
}
