/*
 * Renders a card for one user with an avatar, full name, designation and a checkbox. The avatar is
 * the user's profile picture loaded through Glide, or a round letter drawable when no picture is
 * set. Tapping the card or the checkbox reports the user's uid to onUserCheck.
 */
package tornero

import android.graphics.Typeface
import android.view.View
import app.binding2.setCheckedSilently
import app.binding2.setListener
import app.binding7.UserCardBinding
import app.user.User
import assignment.ItemLayoutIds
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.amulyakhare.textdrawable.TextDrawable
import adapter.BaseBindingAdapter
import com.bumptech.glide.Glide
import adapter.AdapterItem2

class UserCardItem(
  private val user: User,
  private val checked: Boolean,
  private val onUserCheck: ((String) -> Unit)
) : BaseBindingAdapter<UserCardBinding>() {
  /**
   * The material palette maps a key to a color, so the same key always gets the same color.
   */
  private val avatarColors = ColorGenerator.MATERIAL

  override val layoutRes: Int = ItemLayoutIds.USER_CARD

  override fun isContentSame(other: AdapterItem2<*>): Boolean {
    return if (other is UserCardItem) {
      other.user == this.user && other.checked == this.checked
    } else super.isContentSame(other)
  }

  override fun isItemSame(other: AdapterItem2<*>): Boolean {
    return if (other is UserCardItem) {
      true
    } else super.isItemSame(other)
  }

  override fun bind(binding: UserCardBinding, position: Int) {
    // The placeholder is a round drawable showing one uppercase letter in a 56-size sans-serif
    // font.
    val generator = TextDrawable.builder().beginConfig().fontSize(56).useFont(Typeface.SANS_SERIF).toUpperCase().endConfig()
    // The letter is the first character of the full name, and the color comes from userUid, so a
    // user keeps the same color across binds.
    val placeholder = generator.buildRound(
        user.getFullName().substring(0, 1),
        avatarColors.getColor(user.userUid))
    // A null or blank picture uses only the placeholder. Otherwise Glide shows the placeholder
    // until the picture loads.
    if (user.profilePicture.isNullOrBlank()) {
      binding.avatar.setImageDrawable(placeholder)
    } else {
      Glide.with(binding.root)
        .load(user.profilePicture)
        .placeholder(placeholder)
        .into(binding.avatar)
    }
    binding.name.text = user.getFullName()
    binding.designation.text = user.designation
    // The card and the checkbox both report the user's uid, so either control toggles the user.
    binding.card.setOnClickListener(this::onUserClicked)
    setListener(binding.imageCheckbox) { onUserCheck.invoke(user.userUid) }
    // The checked state comes from the checked flag, and it is set after the listener is attached.
    binding.imageCheckbox.setCheckedSilently(checked)
  }

  private fun onUserClicked(view: View) {
    user.let {
      onUserCheck.invoke(it.userUid)
    }
  }

  override fun createViewBinding(view: View): UserCardBinding {
    return UserCardBinding.bind(view)
  }
}
