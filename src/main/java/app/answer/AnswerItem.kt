/*
 * Renders one timeline row in which the user picks a status from a list of JobStatus entries,
 * optionally adds remarks, and confirms the change. bind draws the timeline line and attaches the
 * listeners, then copies the statuses into parallel lists and restores or auto-picks a selection.
 * selectItem and updateOptionViews then show only the remark inputs that the chosen status's
 * remarksType calls for. The selection lives in the item's mutable fields, so listeners read it
 * when they fire. A confirmed choice leaves through listener.onMessagesLoaded with the index,
 * status, option index, typed text and checklist.
 */
package app.answer

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import app.config2.ConfigManager
import app.jobs2.CheckList
import app.jobs2.JobDetail
import app.jobs2.JobStatus
import app.res.JobDetailStringRes
import app.res.LayoutIds
import app.ui.binding2.TimelineItemBinding
import utils.ToastUtils
import com.xwray.groupie.Item
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.xwray.groupie.viewbinding.BindableItem
import messages.format.MessageListener

class AnswerItem(
    private val data: List<JobStatus>,
    private val field: JobDetail?,
    private val configManager: ConfigManager,
    private val variant: Int,
    private var selectedField: JobStatus?,
    private var selectedIndex: Int,
    private var selectedOptionIndex: Int,
    private var defaultText: String?,
    val listener: MessageListener
) :
    BindableItem<TimelineItemBinding>() {
    /**
     * Filled in parallel by bindItems, so index i in fields, labels and subtitles refers to the
     * same status; labels holds statusName and subtitles holds statusUid.
     */
    private val fields = ArrayList<JobStatus>()
    private val labels = ArrayList<String>()
    private val subtitles = ArrayList<String>()
    /**
     * Checklist of the currently selected status, replaced on every selectItem call and passed
     * along on submission.
     */
    private val selectedValues = ArrayList<CheckList>()

    /**
     * Rebuilt from the selected status's remarksValues whenever PREDEFINED or BOTH remarks are
     * shown.
     */
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Makes fields[position] the current status, updates the remark inputs for it, then swaps
     * selectedValues for its checklist, leaving the list empty when the checklist is null or
     * empty. selectedIndex is not changed here, so callers set it themselves, and position must
     * lie within fields.
     */
    private fun selectItem(position: Int, binding: TimelineItemBinding) {
        selectedField = fields[position]
        updateOptionViews(position, binding)
        selectedValues.clear()
        if (!fields[position].checklist.isNullOrEmpty()) {
            selectedValues.addAll(
                fields[position].checklist ?: emptyList()
            )
        }
    }

    /**
     * Listeners are attached again on every bind, each replacing the previous one on the same
     * view, and they read the item's fields when they fire rather than when they are bound.
     */
    private fun bindListeners(binding: TimelineItemBinding) {

        // Only the option index is stored here; the dropdown shows the chosen text itself, and
        // onRefresh tells the listener that the option changed.
        binding.dropdown.setOnItemClickListener { _, _, position, _ ->
            selectedOptionIndex = position
            listener.onRefresh()
        }
        // Tapping the status field opens no picker in this class; the tap is passed to
        // listener.onRetry.
        binding.valueInput.setOnClickListener {
            listener.onRetry()
        }
        // Checks run in order: no statuses at all, then no selection, then a confirmation dialog,
        // so nothing is submitted unless the user presses confirm.
        binding.actionButton.setOnClickListener {
            if (fields.size > 0) {
                if (selectedField == null || selectedIndex < 0) {
                    ToastUtils.showToast(
                        binding.root.context,
                        binding.root.context.resources.getString(JobDetailStringRes.noStatusSelected),
                        Toast.LENGTH_LONG
                    )
                } else {
                    // statusName is read when the dialog is built, while the checks inside the
                    // positive button run only when it is pressed.
                    MaterialAlertDialogBuilder(binding.root.context)
                        .setTitle(JobDetailStringRes.confirmTitle).setMessage(
                            binding.root.context.getString(
                                JobDetailStringRes.confirmStatusChange,
                                selectedField!!.statusName
                            )
                        )
                        .setPositiveButton(JobDetailStringRes.confirm) { dialog, _ ->
                            dialog.dismiss()
                            // selectedIndex is checked again because it is read at click time, not
                            // when the dialog was built.
                            if (selectedIndex >= 0) {
                                if (selectedField?.allowRemarks == true) {
                                    // PREDEFINED needs a dropdown option, FREE_TEXT needs
                                    // non-blank typed text, and BOTH needs both. Any other
                                    // remarksType matches no branch, so confirming does nothing
                                    // and shows no message.
                                    when (selectedField!!.remarksType) {
                                        "PREDEFINED" -> {
                                            if (selectedOptionIndex != -1) {
                                                listener.onMessagesLoaded(
                                                    selectedIndex,
                                                    selectedField!!,
                                                    selectedOptionIndex,
                                                    binding.nameInput.text.toString(),
                                                    selectedValues
                                                )
                                            } else {
                                                ToastUtils.showErrorToast(
                                                    binding.root.context,
                                                    binding.root.context.getString(JobDetailStringRes.remarksRequired),
                                                    Toast.LENGTH_SHORT
                                                )
                                            }
                                        }

                                        "FREE_TEXT" -> {
                                            // trim only decides whether any text was entered; the
                                            // untrimmed text is what gets passed on.
                                            if (binding.nameInput.text.toString().trim()
                                                    .isNotEmpty()
                                            ) {
                                                listener.onMessagesLoaded(
                                                    selectedIndex,
                                                    selectedField!!,
                                                    selectedOptionIndex,
                                                    binding.nameInput.text.toString(),
                                                    selectedValues
                                                )
                                            } else {
                                                ToastUtils.showErrorToast(
                                                    binding.root.context,
                                                    binding.root.context.getString(JobDetailStringRes.remarksRequired),
                                                    Toast.LENGTH_SHORT
                                                )
                                            }
                                        }

                                        "BOTH" -> {
                                            // For BOTH the option is checked first, so when
                                            // neither input is filled in, a single remarksRequired
                                            // toast appears.
                                            if (selectedOptionIndex != -1) {
                                                if (binding.nameInput.text.toString().trim()
                                                        .isNotEmpty()
                                                ) {
                                                    listener.onMessagesLoaded(
                                                        selectedIndex,
                                                        selectedField!!,
                                                        selectedOptionIndex,
                                                        binding.nameInput.text.toString(),
                                                        selectedValues
                                                    )
                                                } else {
                                                    ToastUtils.showErrorToast(
                                                        binding.root.context,
                                                        binding.root.context.getString(JobDetailStringRes.remarksRequired),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                }
                                            } else {
                                                ToastUtils.showErrorToast(
                                                    binding.root.context,
                                                    binding.root.context.getString(JobDetailStringRes.remarksRequired),
                                                    Toast.LENGTH_SHORT
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Statuses whose allowRemarks is false or null skip every
                                    // remark check. The typed text is still passed, and the option
                                    // index is -1 because updateOptionViews reset it.
                                    listener.onMessagesLoaded(
                                        selectedIndex,
                                        selectedField!!,
                                        selectedOptionIndex,
                                        binding.nameInput.text.toString(),
                                        selectedValues
                                    )
                                }
                            } else {
                                ToastUtils.showErrorToast(
                                    binding.root.context,
                                    binding.root.context.getString(JobDetailStringRes.invalidStatus),
                                    Toast.LENGTH_SHORT
                                )
                            }
                        }
                        .setNegativeButton(JobDetailStringRes.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            } else {
                // The button is hidden when the last bind found no statuses, so this branch covers
                // a click on a row with an empty list.
                ToastUtils.showToast(
                    binding.root.context,
                    binding.root.context.getString(JobDetailStringRes.noStatuses),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Rebuilds the lists from data and restores the view state. With no selection (selectedIndex
     * -1 or selectedField null), only a single-status list is auto-selected: one status sets
     * selectedIndex 0, shows its label and calls listener.onLoadMore, while with two or more
     * statuses the field stays empty. With a stored selection, the status at selectedIndex is
     * selected again, so selectedIndex must be below the size of data.
     */
    private fun bindItems(data: List<JobStatus>, binding: TimelineItemBinding) {

        // selectedValues is not cleared here, because selectItem replaces it whenever a status is
        // selected.
        fields.clear()
        labels.clear()
        subtitles.clear()
        // The remark inputs are cleared and hidden only when no index is set, so a restored
        // selection keeps whatever updateOptionViews shows.
        if (selectedIndex == -1) {
            binding.valueInput.setText("")
            binding.dateLayout.visibility = View.GONE
            binding.nameLayout.visibility = View.GONE
        }
        data.forEach {
            fields.add(it)
            labels.add(it.statusName)
            subtitles.add(it.statusUid)
        }
        if (fields.size > 0) {
            // A non-null selectedField with selectedIndex -1 still counts as no selection.
            if (selectedField == null || selectedIndex == -1) {
                if (fields.size == 1) {
                    selectedIndex = 0
                    binding.valueInput.setText(labels[0])
                    selectItem(0, binding)
                    listener.onLoadMore()
                }
            } else {
                binding.valueInput.setText(labels[selectedIndex])
                selectItem(selectedIndex, binding)
            }
            binding.valueLayout.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        } else {
            // With no statuses, every input and the button are hidden and only the title text is
            // shown.
            binding.valueLayout.visibility = View.GONE
            binding.dateLayout.visibility = View.GONE
            binding.nameLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        }
        binding.contentLayout.requestFocus()
        // nameInput is reset to defaultText on every bind, replacing whatever was typed before the
        // rebind.
        binding.nameInput.setText(defaultText)
    }

    /**
     * dateLayout is shown for the option-list types PREDEFINED and BOTH, and nameLayout for the
     * typed-text types FREE_TEXT and BOTH. When a status has no remarks, or only free text,
     * selectedOptionIndex is reset to -1 so no earlier option is submitted. A remarksType outside
     * these three leaves the views and the index unchanged.
     */
    private fun updateOptionViews(position: Int, binding: TimelineItemBinding) {
        if (fields[position].allowRemarks == true) {
            when (fields[position].remarksType) {
                "BOTH" -> {
                    adapter =
                        ArrayAdapter(
                            binding.root.context,
                            LayoutIds.dropdownItem,
                            fields[position].remarksValues ?: emptyList()
                        )
                    binding.dropdown.setAdapter(adapter)
                    // Passing false to AutoCompleteTextView.setText sets the text without
                    // filtering the list. Clearing the text first means no old option stays
                    // visible when the stored index does not fit.
                    binding.dropdown.setText("", false)

                    // A stored option is shown again only if it fits the new list. With three
                    // remarksValues, index 2 shows the third value, while index 3 leaves the field
                    // empty.
                    if (selectedOptionIndex != -1 && selectedOptionIndex < (fields[position].remarksValues?.size
                            ?: 0)
                    ) {
                        binding.dropdown.setText(
                            fields[position].remarksValues?.get(
                                selectedOptionIndex
                            ), false
                        )
                    }
                    binding.dateLayout.visibility = View.VISIBLE
                    binding.nameLayout.visibility = View.VISIBLE
                }

                "PREDEFINED" -> {
                    adapter = ArrayAdapter(
                        binding.root.context,
                        LayoutIds.dropdownItem,
                        fields[position].remarksValues ?: emptyList()
                    )
                    binding.dropdown.setAdapter(adapter)
                    binding.dropdown.setText("", false)
                    if (selectedOptionIndex != -1 && selectedOptionIndex < (fields[position].remarksValues?.size
                            ?: 0)
                    ) {
                        binding.dropdown.setText(
                            fields[position].remarksValues?.get(
                                selectedOptionIndex
                            ), false
                        )
                    }
                    binding.dateLayout.visibility = View.VISIBLE
                    binding.nameLayout.visibility = View.GONE
                }

                "FREE_TEXT" -> {
                    // FREE_TEXT offers no options, so the option index is reset to -1.
                    selectedOptionIndex = -1
                    binding.dateLayout.visibility = View.GONE
                    binding.nameLayout.visibility = View.VISIBLE
                }
            }
        } else {
            selectedOptionIndex = -1
            binding.dateLayout.visibility = View.GONE
            binding.nameLayout.visibility = View.GONE
        }
    }

    override fun getLayout(): Int = LayoutIds.timelineItem

    override fun initializeViewBinding(view: View) = TimelineItemBinding.bind(view)

    /**
     * The listeners are attached before bindItems runs, so they are already in place when
     * bindItems auto-selects a single status and notifies the listener.
     */
    override fun bind(viewBinding: TimelineItemBinding, position: Int) {
        viewBinding.timeline.initLine(variant)
        bindListeners(viewBinding)
        bindItems(data, viewBinding)
    }

    /**
     * Groupie treats two items as the same row only when field, data, variant and selectedIndex
     * all match.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is AnswerItem) {
            return other.field == field && other.data == data && other.variant == variant && other.selectedIndex == selectedIndex
        }
        return super.isSameAs(other)
    }

    /**
     * Any other AnswerItem counts as having the same content, so when isSameAs matches, DiffUtil
     * reports no change even if selectedOptionIndex, defaultText or selectedField differ.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is AnswerItem) {
            true
        } else super.hasSameContentAs(other)
    }
}
