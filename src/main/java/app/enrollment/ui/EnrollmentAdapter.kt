/*
 * Supplies square image cells for an adapter view, one per face enrollment in the fixed list.
 * getView builds or reuses an ImageView and has Glide load that enrollment's picture into it.
 */
package app.enrollment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.timesheet.model.FacialAuthEnrollment
import com.bumptech.glide.Glide

class EnrollmentAdapter(
    private val context: Context,
    private val enrollments: List<FacialAuthEnrollment>
) : BaseAdapter() {

    override fun getCount(): Int = enrollments.size

    override fun getItem(i: Int): FacialAuthEnrollment = enrollments[i]

    override fun getItemId(i: Int): Long = 0L

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val imageView: ImageView = if (view == null) {
            ImageView(context).apply {
                // 300 by 300 pixels; center-crop fills the square without distortion.
                layoutParams = ViewGroup.LayoutParams(300, 300)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            // Reused views were built by this method, so the cast holds.
            view as ImageView
        }

        val enrollment = enrollments[i]

        // Load the enrollment picture into the cell using Glide
        Glide.with(context)
            .load(enrollment.enrollmentPic)
            .into(imageView)

        return imageView
    }
}
