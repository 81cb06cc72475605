/*
 * Renders a card for one team with a checkbox, the team name and a description. When the team has
 * no description, the card shows a member-count text instead. Only the checkbox reports a tap,
 * passing the team summary to onCardClick.
 */
package tornero

import android.view.View
import app.binding7.TeamCardBinding
import assignment.ItemLayoutIds
import assignment.ItemStrings
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import model.course.TeamSummary

class TeamCardItem(
  private val team: TeamSummary,
  private val selected: Boolean,
  private val onCardClick: ((TeamSummary) -> Unit)
) : BaseBindingAdapter<TeamCardBinding>() {

  override val layoutRes: Int = ItemLayoutIds.TEAM_CARD

  override fun isContentSame(other: AdapterItem2<*>): Boolean {
    // Comparing selected makes a selection change rebind the card, which updates the checkbox.
    return if (other is TeamCardItem) {
      other.team == this.team && other.selected == this.selected
    } else super.isContentSame(other)
  }

  override fun isItemSame(other: AdapterItem2<*>): Boolean {
    // Every team card counts as the same item as any other, so only content comparison decides
    // whether a card is rebound.
    return if (other is TeamCardItem) {
      true
    } else super.isItemSame(other)
  }

  override fun bind(binding: TeamCardBinding, position: Int) {
    binding.checkbox.isChecked = selected
    binding.teamName.text = team.teamName
    // The member-count text is used only when teamDescription is null; an empty description is
    // shown as it is.
    binding.description.text =
        team.teamDescription ?: binding.root.context.getString(ItemStrings.TEAM_MEMBERS_COUNT,
            team.userCount.toString())
    // The listener is attached to the checkbox, not the card, so taps elsewhere on the card do
    // nothing.
    binding.checkbox.setOnClickListener(this::onCardClicked)
  }

  private fun onCardClicked(view: View) {
    team.let { onCardClick.invoke(it) }
  }

  override fun createViewBinding(view: View): TeamCardBinding {
    return TeamCardBinding.bind(view)
  }
}
