package tracking

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws a view that is not attached to a window (a map marker's layout) into a bitmap. */
object MarkerBitmapFactory {

    fun fromView(view: View): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // a bitmap can't be empty: a view that measures nothing gives one transparent pixel
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth.coerceAtLeast(1),
            view.measuredHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
