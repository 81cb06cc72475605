/*
 * Shows a card with a prefix line, the creator's name and avatar, and an optional date line. bind
 * fills all of these. Avatar loading is handed to an ImageLoader, which must be set through
 * setListener before bind is called with a non-null imageUrl; otherwise reading the lateinit field
 * throws UninitializedPropertyAccessException. A null URL shows a placeholder drawable instead,
 * and a null date hides the date line.
 */
package zuper.features.shared.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import app.binding9.ItemCardBinding2
import resources.DrawableRes
import resources.StringRes

class CreatedByView constructor(
        context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, -1) {



    private val binding = ItemCardBinding2.inflate(LayoutInflater.from(context), this, true)



    interface ImageLoader {
        fun loadImage(imageView: ShapeableImageView, url: String)
    }

    /**
     * Only read when bind receives a non-null imageUrl.
     */
    private lateinit var listener: ImageLoader




    fun bind(prefix: String, imageUrl: String?, name: String, date: String? = null) {
        binding.thirdText.text = prefix

        imageUrl?.let {
            listener.loadImage(binding.image, it)
        }?: kotlin.run {
            binding.image.setImageResource(DrawableRes.dp_dark_3)
        }

        binding.secondText.text = name

        // The date string is inserted into the DATE_LABEL format, and the line is shown only when
        // a date is given.
        date?.let {
            binding.firstText.text = context.resources.getString(StringRes.DATE_LABEL, it)
            binding.firstText.visibility = View.VISIBLE
        }?: kotlin.run {
            binding.firstText.visibility = View.GONE
        }
    }


    fun setListener(listener: ImageLoader) {
        this.listener = listener
    }

}
