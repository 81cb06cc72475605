/*
 * Shows a preview of the employees assigned to a job. Each employee becomes an inflated row with
 * an avatar, name and team, stacked in one container. bindViewHolder clears that container and
 * rebuilds every row. When there are more than three employees, it shows only the first three plus
 * a button that passes the full list to onViewMoreClick. Each avatar is a round letter drawable
 * coloured by user uid; it is shown directly when there is no image URL, or used as Glide's
 * placeholder while the image loads.
 */
package app.listing.items

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.job.model.AssignedEmployee
import adapter.AdapterItem2
import com.bumptech.glide.Glide
import adapter.BaseBindingAdapter
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import res.LayoutIds
import app.ui.binding6.EmployeeRowBinding
import app.ui.binding6.ItemButtonBinding

class AssignedEmployeesItem(
    private val assignedEmployees: List<AssignedEmployee>,
    private val onViewMoreClick: (List<AssignedEmployee>) -> Unit,
) : BaseBindingAdapter<ItemButtonBinding>() {

    override fun createViewBinding(view: View): ItemButtonBinding {
        return ItemButtonBinding.bind(view)
    }

    override fun layoutId(): Int = LayoutIds.ITEM_ASSIGNED_EMPLOYEES

    /**
     * The material generator maps a key to a colour from its palette, so the same userUid gets the
     * same colour on every bind.
     */
    private val avatarColors = ColorGenerator.MATERIAL

    private fun buildEmployeeView(
        viewBinding: ItemButtonBinding,
        employee: AssignedEmployee,
        showDivider: Boolean
    ): View {
        val employeeBinding = EmployeeRowBinding.inflate(LayoutInflater.from(viewBinding.root.context))
        // This needs a non-empty full name, because the first character becomes the avatar letter
        // and substring(0, 1) throws on an empty string.
        val drawable = TextDrawable.builder()
            .beginConfig()
            .fontSize(56)
            .useFont(Typeface.SANS_SERIF)
            .bold()
            .endConfig()
            .buildRound(employee.getFullName().substring(0, 1), avatarColors.getColor(employee.userUid))
        if (employee.image.isNullOrBlank()) {
            employeeBinding.avatar.setImageDrawable(drawable)
        } else {
            Glide.with(employeeBinding.root)
                .load(employee.image)
                .placeholder(drawable)
                .into(employeeBinding.avatar)
        }
        employeeBinding.nameView.text = employee.getFullName()
        employeeBinding.subtitleView.text = employee.teamSummaryEntity.displayName()
        employeeBinding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        return employeeBinding.root
    }

    override fun bindViewHolder(viewBinding: ItemButtonBinding, position: Int) {
        // Removing the old rows first stops a recycled holder from collecting rows from earlier
        // binds.
        viewBinding.contentLayout.removeAllViews()
        // Example: with five employees, the first three rows are added, all with dividers, and the
        // button appears. With three employees, all three are added and only the last one, at
        // index 2, has no divider.
        if (assignedEmployees.size > 3) {
            assignedEmployees.take(3).forEach {
                viewBinding.contentLayout.addView(buildEmployeeView(viewBinding, it, true))
            }
            viewBinding.actionButton.visibility = View.VISIBLE
            viewBinding.actionButton.setOnClickListener {
                onViewMoreClick(assignedEmployees)
            }
        } else {
            // An empty list adds no rows and still hides the button.
            assignedEmployees.forEachIndexed { index, employee ->
                viewBinding.contentLayout.addView(buildEmployeeView(viewBinding, employee, index != assignedEmployees.size - 1))
            }
            viewBinding.actionButton.visibility = View.GONE
        }
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is AssignedEmployeesItem) {
            item.assignedEmployees == assignedEmployees
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is AssignedEmployeesItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }
}
