/*
 * Binds one assigned employee into a row: a round letter badge or their remote image, their full
 * name and their team name. Another EmployeeItem2 is the same item when the two employees compare
 * equal. Any two EmployeeItem2s always count as having the same content.
 */
package app.listing.items

import android.graphics.Typeface
import android.view.View
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import app.ids.LayoutIds
import app.job.model.AssignedEmployee
import app.ui.binding6.EmployeeRowBinding
import com.bumptech.glide.Glide
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

class EmployeeItem2(private val employee: AssignedEmployee) :
    BaseBindingAdapter<EmployeeRowBinding>() {

    /**
     * MATERIAL is the library's shared palette, and getColor picks a colour from it by the key
     * passed in bind.
     */
    private val colorGenerator: ColorGenerator = ColorGenerator.MATERIAL

    override fun getLayout(): Int {
        return LayoutIds.employeeRow
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is EmployeeItem2) {
            return otherItem.employee == employee
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is EmployeeItem2) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }


    override fun bind(viewBinding: EmployeeRowBinding, position: Int) {
        val builder: TextDrawable.IShapeBuilder = TextDrawable.builder()
            .beginConfig().fontSize(56)
            .useFont(Typeface.SANS_SERIF)
            .bold()
            .endConfig()
        // The letter is the first character of getFullName, so the name needs at least one
        // character. The colour is keyed by userUid, so it does not change when the name does.
        val placeholder = builder.buildRound(employee.getFullName().substring(0, 1),
            colorGenerator.getColor(employee.userUid))
        val image: String? = employee.image
        // A null or whitespace-only image skips Glide and shows the badge alone. Otherwise the
        // badge stays up while Glide loads, with the request tied to the row's root view.
        if (image == null || image.isBlank()) {
            viewBinding.imageEmployee.setImageDrawable(placeholder)
        } else {
            Glide.with(viewBinding.root)
                .load(image)
                .placeholder(placeholder)
                .into(viewBinding.imageEmployee)
        }
        viewBinding.textEmployeeName.setText(employee.getFullName())
        viewBinding.textTeamName.setText(employee.teamSummaryEntity.teamName)
    }

    override fun initializeViewBinding(view: View): EmployeeRowBinding {
        return EmployeeRowBinding.bind(view)
    }
}
