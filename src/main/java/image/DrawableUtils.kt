/*
 * Turns a nullable Drawable into a Compose Painter that is remembered per drawable instance, and
 * provides the main-thread Handler that DrawablePainter uses to schedule frames.
 */
package image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * LazyThreadSafetyMode.NONE applies no locking to the first initialization.
 */
internal val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

/**
 * Keyed on the drawable, so a different drawable produces a new painter.
 */
@Composable
fun Drawable?.rememberPainter(): Painter = remember(this) {
    when (this) {
        // mutate() gives the drawable its own state, so alpha and filter changes do not affect
        // other drawables that share it.
        null -> EmptyPainter
        is BitmapDrawable -> BitmapPainter(this.bitmap.asImageBitmap())
        is ColorDrawable -> ColorPainter(Color(this.color))
        else -> DrawablePainter(mutate())
    }
}
