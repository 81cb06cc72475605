/*
 * Shows one job status as a checkable card with a colored dot and the status name, checked when
 * selected is true. The dot color comes from the status's own color string, or from its status
 * type when that string cannot be parsed. Tapping the card passes the status to onClick; selection
 * itself is not changed here. Rows are identified by statusUid.
 */
package app.answer

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.StatusMapper
import app.helpers.setViewColor
import app.jobs2.JobStatus
import app.res.AssetImageResources
import app.res.LayoutIds
import app.ui.binding2.ItemJobStatusBinding
import adapter.BaseBindingAdapter
import adapter.AdapterItem2

class JobStatusItem(
    val jobStatus: JobStatus,
    private val selected: Boolean,
    val onClick: (JobStatus) -> Unit
) : BaseBindingAdapter<ItemJobStatusBinding>() {

    override fun createViewBinding(view: View) = ItemJobStatusBinding.bind(view)

    override fun getLayoutId() = LayoutIds.ITEM_JOB_STATUS

    override fun bind(viewBinding: ItemJobStatusBinding, position: Int) = with(viewBinding) {
        // Falls back to the status type's default color when the stored color can't be parsed
        val colorCode = try {
            // Expects a color string such as "#FF0000"; Color.parseColor throws for an unknown
            // format, which triggers the fallback below.
            Color.parseColor(jobStatus.statusColor)
        } catch (e: Exception) {
            ContextCompat.getColor(root.context, StatusMapper.toStatusCode(jobStatus.statusType ))
        }

        cardStatus.setCheckable(true)
        // Checked state is set from selected on every bind, so a recycled card never keeps a
        // previous row's selection.
        cardStatus.setChecked(selected)

        viewStatusColor.setViewColor(AssetImageResources.DOT, colorCode)
        textStatusName.setText(jobStatus.statusName)

        cardStatus.setOnClickListener {
            onClick(jobStatus)
        }
    }

    override fun isContentSame(item: AdapterItem2<*>): Boolean {
        return (item as? JobStatusItem)?.run {
            jobStatus == this@JobStatusItem.jobStatus &&
                    selected &&
                    this@JobStatusItem.selected

        } ?: super.isContentSame(item)
    }

    /**
     * Identity is the statusUid alone; other item types are compared by the base class.
     */
    override fun isSameItem(item: AdapterItem2<*>): Boolean {
        return (item as? JobStatusItem)?.run {
            jobStatus.statusUid == this@JobStatusItem.jobStatus.statusUid

        } ?: super.isSameItem(item)
    }


}
