/*
 * Bottom sheet that searches tags for one module and lets the user toggle them as chips, then
 * returns the chosen list through onTagsSelected. Typed text is debounced and sent to
 * AddTagViewModel.getTags, and the fragment observes the result LiveData. Every final status ends
 * in renderTagChips, which rebuilds the chip group from scratch. pendingTags keeps the selection
 * across rebuilds: it is seeded from selectedTags in onViewCreated and handed out when the button
 * is pressed. viewModel must be assigned before setupListeners and observeTags run, because both
 * read it.
 */
package app.inject.factories

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import analytics.AnalyticsManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding9.FormBinding
import app.chat.showIme
import resource.ResourceStatus
import dagger.android.support.AndroidSupportInjection
import app.resources.ids.ColorRes
import app.resources.ids.DrawableRes
import app.resources.ids.StyleRes
import reactivecircus.flowbinding.android.widget.textChanges
import appcompat.colors.ColorStateListResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseBottomSheetDialog

class AddTagFragment(
    private val selectedTags: List<String>,
    private val moduleName: String,
    private val onTagsSelected: (List<String>) -> Unit
) : BaseBottomSheetDialog() {

    /**
     * No-arg constructor that lets the framework recreate the fragment, with no tags, an empty
     * module name and a no-op callback; onViewCreated dismisses such a restored sheet.
     */
    constructor() : this(emptyList(), "", {})

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsService: AnalyticsManager

    private lateinit var binding: FormBinding
    private lateinit var viewModel: AddTagViewModel

    /**
     * Working selection, changed by chip clicks; order is the order in which tags were added.
     */
    private val pendingTags = ArrayList<String>()

    /**
     * Fills the injected fields; viewModelFactory is first read in onViewCreated, so injection
     * must have run by then.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    private fun initPendingTags() {
        // Appends rather than replaces, so running it twice on the same instance would duplicate
        // every selected tag.
        pendingTags.addAll(selectedTags)
    }

    private fun setupListeners() {
        binding.editText
            .textChanges()
            .drop(1)
            .debounce(timeoutMillis = 500L)
            .onEach {
                // Keeps the user from confirming while results for new text are pending;
                // renderTagChips enables the button again.
                binding.button.isEnabled = false
                if (!it.isNullOrBlank()) {
                    viewModel.getTags(keyword = it.toString(), moduleName = moduleName)
                } else {
                    renderTagChips(listOf())
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.button.setOnClickListener {

            // Passes the live pendingTags list itself to the callback.
            onTagsSelected(pendingTags)
            dismiss()
        }
    }

    private fun observeTags() {
        // Empty success, EMPTY, ERROR and OFFLINE_ERROR all show the current non-blank text as a
        // single chip, so a new tag can still be picked. The text is read when the result arrives,
        // not when the search started.
        viewModel.getTagsResult().observe(viewLifecycleOwner) {
            when (it.status) {
                // Only shows progress; chips and the disabled button stay as they are until a
                // final status arrives.
                ResourceStatus.LOADING -> {
                    binding.progress.isVisible = true
                }
                ResourceStatus.SUCCESS -> {
                    binding.progress.isVisible = false
                    if (it.data.isNullOrEmpty()) {
                        if (binding.editText.text.toString().isNotBlank()) {
                            renderTagChips(listOf(binding.editText.text.toString()))
                        } else {
                            renderTagChips(listOf())
                        }
                    } else {
                        // The view model may already have put the typed keyword first in this
                        // list.
                        renderTagChips(it.data!!.map { it.tagName })
                    }
                }
                ResourceStatus.EMPTY -> {
                    binding.progress.isVisible = false

                    if (binding.editText.text.toString().isNotBlank()) {
                        renderTagChips(listOf(binding.editText.text.toString()))
                    } else {
                        renderTagChips(listOf())
                    }
                }
                ResourceStatus.ERROR -> {
                    binding.progress.isVisible = false
                    if (binding.editText.text.toString().isNotBlank()) {
                        renderTagChips(listOf(binding.editText.text.toString()))
                    } else {
                        renderTagChips(listOf())
                    }
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    binding.progress.isVisible = false
                    if (binding.editText.text.toString().isNotBlank()) {
                        renderTagChips(listOf(binding.editText.text.toString()))
                    } else {
                        renderTagChips(listOf())
                    }
                }
            }
        }
    }

    private fun renderTagChips(list: List<String>) {
        binding.chipGroup.removeAllViews()
        for ((idx, tag) in list.withIndex()) {
            // Ids follow position with an offset of 911, so index 2 gives 913; each rebuild reuses
            // the same ids.
            val id = idx + 911
            val chip = Chip(requireContext()).apply {
                this.id = id
                text = tag
                isCheckable = true
                // View tag joins the text and the index, e.g. "red - 0".
                this.tag = "$tag - $idx"
                isClickable = true
                setCheckedIconResource(DrawableRes.checkedIcon)
                setChipBackgroundColorResource(ColorRes.chipBackground)
                setTextColor(ColorStateListResources.getColorStateList(requireContext(), ColorRes.chipText))
            }
            // Exact, case-sensitive string match, so "Red" and "red" are separate tags.
            chip.isChecked = pendingTags.contains(tag)
            chip.setOnClickListener {
                // Toggles membership; remove drops only the first equal entry.
                if (pendingTags.contains(tag)) {
                    pendingTags.remove(tag)
                } else {
                    pendingTags.add(tag)
                }
                // Rebuilds every chip from the captured list so checked states are read again from
                // pendingTags.
                renderTagChips(list)
            }
            binding.chipGroup.addView(
                chip,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // setMargins takes pixels: 20 px to the right of each chip.
                    setMargins(0, 0, 20, 0)
                },
            )
        }
        binding.button.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, StyleRes.addTagSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Forces the sheet fully expanded each time it is shown, instead of opening at its
        // collapsed height; the !! throws if the sheet container is not found.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent container.
        binding = FormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework, the sheet has lost its tags and their callback, so it closes.
        if (savedInstanceState != null) dismiss()
        // ViewModel scoped to this fragment, built by the injected factory.
        viewModel = ViewModelProvider(this, viewModelFactory)[AddTagViewModel::class.java]
        initPendingTags()
        setupListeners()
        observeTags()
        // Raises the keyboard on the search field.
        binding.editText.showIme()
    }
}
