/*
 * Builds a 24 by 24 dp filled drop-down arrow as a Compose ImageVector on first use and keeps it
 * in a file-level cache for later calls. The single closed path starts at (7,10), goes down-right
 * to (12,15), up-right to (17,10), then closes along the top edge, giving a downward triangle.
 */
@file:JvmName("ArrowDropDownIcon")

package ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

/**
 * Top-level cache shared by every Icons.Filled receiver, so the vector is built once and reused on
 * later calls.
 */
private var cachedArrowDropDown: ImageVector? = null

fun Icons.Filled.getArrowDropDown(): ImageVector {
    // After the first successful build, the cached icon is returned without rebuilding.
    cachedArrowDropDown?.let { return it }

    val icon = ImageVector.Builder(
        name = "Filled.ArrowDropDown",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // A solid black fill with no stroke, so the stroke settings do not change the drawing.
        path(
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
            pathFillType = DefaultFillType
        ) {
            moveTo(7f, 10f)
            lineToRelative(5f, 5f)
            lineToRelative(5f, -5f)
            close()
        }
    }.build()

    // The cache is set only after build completes, so a failed build leaves it empty.
    cachedArrowDropDown = icon
    return icon
}
