/*
 * Binds one UserLocation into a card of a binding adapter. bind sizes the root, builds an initials
 * avatar, loads the picture through the shared RequestManager, fills in the name and time, and
 * wires the contact button to the listener.
 */
package items

import adapter.BaseBindingAdapter
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import app.common.DateUtils2
import app.tracking.UserLocation
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.RequestManager
import items.databinding.ItemUserLocationBinding
import java.text.ParseException
import tracking.UserContactListener

/**
 * A card of the track screen's horizontal users list: picture (initials until it loads, or
 * without one), full name, the ETA once known, else the time of the last location, and a contact
 * button. The only card of the list ([single]) fills its width.
 */
class UserLocationItem(
    private val userLocation: UserLocation,
    private val requestManager: RequestManager,
    private val listener: UserContactListener,
    private val single: Boolean
) : BaseBindingAdapter<ItemUserLocationBinding>() {

    /**
     * Colors are picked by userUid below, so the same uid gets the same avatar color on every
     * bind.
     */
    private val avatarColors = ColorGenerator.MATERIAL

    override val layoutRes: Int
        get() = app.R.layout.item_user_location

    override fun createViewBinding(view: View): ItemUserLocationBinding = ItemUserLocationBinding.bind(view)

    override fun bind(viewBinding: ItemUserLocationBinding, position: Int) {
        val user = userLocation.user
        // The width is set on every bind, reusing and reassigning the existing params, so a
        // recycled view never keeps the width from its previous binding.
        viewBinding.root.layoutParams = viewBinding.root.layoutParams.apply {
            width = if (single) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                viewBinding.root.resources.getDimensionPixelSize(app.R.dimen.user_location_item_width)
            }
        }
        // take(1) gives the first character of the full name, or an empty string for an empty
        // name, and toUpperCase makes the drawable show it in capitals.
        val initials = TextDrawable.builder().beginConfig().useFont(Typeface.SANS_SERIF).toUpperCase().endConfig()
            .buildRound(user.getFullName().take(1), avatarColors.getColor(user.userUid))
        if (user.profilePicture.isNullOrBlank()) {
            viewBinding.imageUser.setImageDrawable(initials)
        } else {
            // The initials are both the placeholder and the error image, so a failed load still
            // shows them. circleCrop matches the round initials drawable.
            requestManager.load(user.profilePicture).placeholder(initials).error(initials).circleCrop()
                .into(viewBinding.imageUser)
        }
        viewBinding.textName.text = user.getFullName()
        // A non-null eta wins. Otherwise trackTime is formatted for display, and if it cannot be
        // parsed, the raw string is shown as it is.
        viewBinding.textTime.text = userLocation.eta ?: try {
            DateUtils2.formatToDisplayTime(userLocation.trackTime)
        } catch (e: ParseException) {
            userLocation.trackTime
        }
        // The listener receives the user, not the location.
        viewBinding.buttonContact.setOnClickListener { listener.showContactDialog(user) }
    }
}
