/*
 * Drives a RecyclerView form from a master list of questions, showing only the items whose
 * conditions are met and turning answers into inserts and removals of dependent rows.
 * formItemsData holds every item, while formItems is the shown subset that getItemCount, binding
 * and navigation all index into. refresh rebuilds that subset, and when some items are hidden it
 * passes shown items through insertItem so that existing answers reveal their children.
 * onAnswerUpdated repeats that step for each change, first removing children that no longer match
 * and then inserting matching ones in position order. View holders come from factories keyed by
 * the item's type, and validate, onNextPressed and onItemSelected apply similar required, number,
 * email and URL checks, reporting the first failure to the FormItemListener.
 */
package app.form.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.miririo.util.multipageformadapter.view.HorizontalRecyclerView
import java.util.ArrayList
import java.util.HashMap
import formfactory.FormViewHolderFactoryContract
import lj.ViewType100Factory
import lj.ViewType101Factory
import lj.ViewType200Factory
import lj.ViewType300Factory
import lj.ViewType400Factory
import lj.ViewType501Factory
import lj.ViewType502Factory
import lj.ViewType503Factory
import lj.ViewType600Factory
import lj.ViewType601Factory
import lj.ViewType700Factory
import lj.ViewType701Factory
import lj.ViewType800Factory
import app.form.CounterField
import app.form.FormItem
import app.form.NoteField
import app.form.ValidationType
import form.ErrorLogger
import form.FormItemListener
import form.FormTextUtils
import form.ImageLoader
import app.form.holder.FormItemViewHolder
import app.form.holder.MultiLineViewHolder
import app.form.holder.NumberInputViewHolder
import app.form.holder.SingleLineViewHolder

/**
 * mode 1 attaches ScrollListener in init. mode 2 makes refresh sort items by span and enable the
 * first item of each id group, and lets clearFocus release the focused holder. formItemsData is
 * kept by reference, so clearItems and setItems empty and refill the caller's own list.
 */
class FormAdapter(
        val context: Context,
        private val formItemsData: MutableList<FormItem<*>>,
        private val recyclerView: RecyclerView,
        val mode: Int,
        val enabledFlag: Boolean,
        val callback: FormItemListener? = null,
        val readOnly: Boolean = false
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * One span object shared by every adapter instance; onBindViewHolder uses it to colour the
         * " *" suffix of required questions red.
         */
        val errorSpan: ForegroundColorSpan = ForegroundColorSpan(Color.rgb(255, 0, 0))
    }

    /**
     * Scratch value rebuilt on every bind of a required item; it is read nowhere else.
     */
    private var formattedLabel: SpannableStringBuilder? = null
    var listener: ImageLoader? = null
    /**
     * -1 means no focused row; clearItems and clearFocus reset it, and clearFocus is the only
     * reader here.
     */
    var focusedPosition: Int = -1
    /**
     * Set by rebuildSortedItems when at least one item is hidden; refresh and onAnswerUpdated
     * insert dependent items only while it is true.
     */
    private var filtered: Boolean = false
    /**
     * The list actually shown: every adapter position and every callback index refers to this
     * list, not to formItemsData.
     */
    val formItems: ArrayList<FormItem<*>> = ArrayList()
    /**
     * Maps an item type to the factory that builds its holder; onCreateViewHolder throws for any
     * type missing here.
     */
    private val providers: HashMap<Int, FormViewHolderFactoryContract> = HashMap()
    /**
     * Non-hidden items with parents moved to the front; copied into formItems only when some items
     * are hidden.
     */
    private var sortedItems: ArrayList<FormItem<*>> = ArrayList()

    /**
     * Factories are registered before refresh so the adapter is already populated when
     * construction ends.
     */
    init {
        providers[100] = ViewType100Factory()
        providers[101] = ViewType101Factory()
        providers[200] = ViewType200Factory()
        providers[300] = ViewType300Factory()
        providers[400] = ViewType400Factory()
        providers[600] = ViewType600Factory()
        providers[601] = ViewType601Factory()
        providers[701] = ViewType701Factory()
        providers[503] = ViewType503Factory()
        providers[501] = ViewType501Factory()
        providers[502] = ViewType502Factory()
        providers[800] = ViewType800Factory()
        providers[700] = ViewType700Factory()

        if (mode == 1) {
            addScrollListener()
        }
        // Builds formItems from the data and, when answers already exist, reveals the children
        // those answers select.
        refresh()
    }

    /**
     * Fixes mode to 1 and enabledFlag to true, so the scroll listener is always installed for this
     * constructor.
     */
    constructor(
            context: Context,
            formItemsData: MutableList<FormItem<*>>,
            horizontalRecyclerView: HorizontalRecyclerView,
            callback: FormItemListener?,
            readOnly: Boolean
    ) : this(context, formItemsData, horizontalRecyclerView, 1, true, callback, readOnly)

    /**
     * Only hidden items are conditional. A non-hidden child is always judged visible here, so
     * insertItem's removal pass never drops it.
     */
    private fun isVisibleFor(parent: FormItem<*>, child: FormItem<*>): Boolean {
        if (!child.isHidden) return true

        // A hidden child never shows under an unanswered parent.
        val ans = parent.answer
        if (ans.isNullOrBlank()) return false

        // Type 400 answers are comma-separated; split does not trim, so "a, b" yields " b".
        // Example: answer "a,b" with child options ["b","c"] share "b", so the child is visible.
        if (parent.type == 400) {
            val selected = parent.answer?.split(",")
            val acceptable = child.dependentOptions

            return when {
                selected.isNullOrEmpty() -> true
                // A child with no options shows for any non-blank answer of a type 400 parent.
                acceptable.isNullOrEmpty() -> true
                else -> hasCommonElement(selected, acceptable)
            }
        }

        // For other types the whole answer must equal one option: options ["Yes"] keep the child
        // for "Yes" and drop it for "No".
        if (!child.dependentOptions.isNullOrEmpty() && child.dependentOptions.orEmpty().contains(parent.answer.orEmpty()).not()) return false

        return true
    }

    /**
     * Runs 200 ms after onNextPressed released the current holder; it reports index i with the
     * answer of item i, not of the target row.
     */
    private fun focusNext(i: Int, adapter: FormAdapter) {
        if (i + 1 < adapter.formItems.size) {
            adapter.recyclerView.smoothScrollToPosition(i + 1)
            adapter.callback?.onFocusNext(i, adapter.formItems[i].answer)
        }
    }

    /**
     * Mirror of focusNext for the row above, again reporting index i and the answer of item i.
     */
    private fun focusPrevious(i: Int, adapter: FormAdapter) {
        if (i - 1 >= 0) {
            adapter.recyclerView.smoothScrollToPosition(i - 1)
            adapter.callback?.onFocusPrevious(i, adapter.formItems[i].answer)
        }
    }

    /**
     * Clears the answers of the parent and of all its hidden descendants, so when they reappear
     * they start empty. Removal uses removeAll, which matches by equals, and a full refresh is
     * sent because every later index shifts.
     */
    private fun removeWithChildren(parent: FormItem<*>, startIndex: Int) {
        val indicesToRemove = mutableListOf<FormItem<*>>()
        // Indices come from formItems before anything is removed, so they are all valid while the
        // answers are being cleared.
        collectChildIndices(mutableListOf(), parent).forEach { index ->
            formItems[index].answer = null
            indicesToRemove.add(formItems[index])
        }

        formItems[startIndex].answer = null
        indicesToRemove.add(formItems[startIndex])

        // Remove from formItems and notify adapter
        formItems.removeAll(indicesToRemove)
        notifyDataSetChanged()
    }

    /**
     * Re-evaluates the children of one parent and returns true only when formItems changed size
     * overall. Example: one stale child removed and one new child inserted leaves the size
     * unchanged, so the result is false.
     */
    private fun insertItem(parent: FormItem<*>, parentIndex: Int): Boolean {
        val originalSize = formItems.size

        // Candidates come from the master list, so children never shown before can still be
        // inserted.
        val items = formItemsData.filter { it.dependentOn == parent.question }.toMutableList()

        ErrorLogger.log("Current Items: ${formItems.joinToString(",") { it.question }}")
        val shouldSkip = false

        try {
            // Children already shown that no longer match are removed along with their own hidden
            // descendants.
            val toRemove = formItems
                    .filter { it.dependentOn == parent.question && !isVisibleFor(parent, it) }

            toRemove.forEach { item ->
                val idx = formItems.indexOfFirst { it.question == item.question }
                if (idx != -1) removeWithChildren(item, idx)
            }
        } catch (e: Exception) {
            // A failing removal is printed and insertion still runs.
            e.printStackTrace()
        }

        if (items.size > 1) {
            // The first child with options that matches the answer is inserted first and then
            // taken out of the candidate list so the loop below does not consider it again.
            var matchIndex = items.indexOfFirst { item ->
                when {
                    // Children without options never count as the match here, but the loop below
                    // still inserts them.
                    item.dependentOptions.isNullOrEmpty() -> false
                    parent.type == 400 -> {
                        val parentAnswerParts = parent.answer?.split(",")
                        val dependentOptions = item.dependentOptions

                        if (parentAnswerParts.isNullOrEmpty() || dependentOptions.isNullOrEmpty()) false
                        else hasCommonElement(parentAnswerParts, dependentOptions)
                    }

                    else -> {
                        item.dependentOptions?.contains(parent.answer) ?: false
                    }
                }
            }

            if (matchIndex != -1) {
                val insertPos = findInsertPosition(items[matchIndex])

                if (!containsItem(items[matchIndex])) {
                    formItems.add(insertPos, items[matchIndex])
                    notifyItemInserted(insertPos)
                    items.removeAt(matchIndex)
                }
            }

            // Every remaining child is inserted unless its options exist and fail the answer;
            // return@forEachIndexed acts as continue.
            items.forEachIndexed { index, item ->
                val insertPos = findInsertPosition(item)

                if (parent.type == 400) {
                    val parentAnswerParts = parent.answer?.split(",")
                    val dependentOptions = item.dependentOptions

                    // Skipped only when both lists are non-empty and share nothing, so a null
                    // answer does not skip the child.
                    if (!parentAnswerParts.isNullOrEmpty() && !dependentOptions.isNullOrEmpty() && !hasCommonElement(parentAnswerParts, dependentOptions)) {
                        return@forEachIndexed
                    }

                    // containsItem compares by question, which keeps each question at most once in
                    // formItems.
                    if (insertPos < formItems.size + 1 && !containsItem(item)) {
                        formItems.add(insertPos, item)
                        notifyItemInserted(insertPos)
                    }

                } else {
                    if (!item.dependentOptions.isNullOrEmpty()) {
                        if (item.dependentOptions?.contains(parent.answer) == false) {
                            return@forEachIndexed
                        }
                    }

                    if (insertPos < formItems.size + 1 && !containsItem(item)) {
                        formItems.add(insertPos, item)
                        notifyItemInserted(insertPos)
                    }
                }
            }
        } else {
            // Zero or one child: with none, nothing is inserted and the result depends only on the
            // removal pass.
            val firstChild = items.firstOrNull()

            if (parent.type == 400) {
                val answerParts = parent.answer?.split(",")
                val childOptions = firstChild?.dependentOptions
                if (!answerParts.isNullOrEmpty() && !childOptions.isNullOrEmpty() && !hasCommonElement(answerParts, childOptions)) {
                    // Returns whether the removal pass changed anything, without inserting the
                    // child.
                    return formItems.size != originalSize
                }
                firstChild?.let {
                    val insertIndex = findInsertPosition(it)

                    if (insertIndex < formItems.size + 1 && !containsItem(it)) {
                        formItems.add(insertIndex, it)
                        notifyItemInserted(insertIndex)
                    }
                }
            } else {
                firstChild?.let {
                    if (it.dependentOptions.isNullOrEmpty().not()) {
                        if (it.dependentOptions?.contains(parent.answer) == false) {
                            // Leaves only the let block, so logging and the size comparison still
                            // run.
                            return@let
                        }
                    }
                    val insertIndex = findInsertPosition(it)

                    if (insertIndex < formItems.size + 1 && !containsItem(it)) {
                        formItems.add(insertIndex, it)
                        notifyItemInserted(insertIndex)
                    }
                }
            }
        }

        ErrorLogger.log("Items after addition: ${formItems.joinToString(",") { it.question }}")
        // onAnswerUpdated fires onAnswerChanged only on true; refresh ignores the result.
        return formItems.size != originalSize || shouldSkip
    }

    private fun <T> hasCommonElement(list1: List<T>, list2: List<T>): Boolean {
        // intersect builds a set, so order and duplicates in either list do not affect the answer.
        return list1.intersect(list2).isNotEmpty()
    }


    private fun rebuildSortedItems() {
        // Hidden items are dropped here; they enter formItems only through insertItem.
        sortedItems = ArrayList(formItemsData.filter { !it.isHidden })
        // Items that other items depend on come first
        sortedItems.sortWith { a, b ->
            val aIsParent = formItemsData.any { it.dependentOn == a.question }
            val bIsParent = formItemsData.any { it.dependentOn == b.question }

            when {
                aIsParent && !bIsParent -> -1
                !aIsParent && bIsParent -> 1

                else -> 0
            }
        }

        // With no hidden items the full list is shown in its original order, the sorted copy is
        // ignored, and insertion is switched off.
        if (sortedItems.size == formItemsData.size) {
            filtered = false
            formItems.clear()
            formItems.addAll(formItemsData)
        } else {
            filtered = true
            formItems.clear()
            formItems.addAll(sortedItems)
        }

        notifyDataSetChanged()
    }

    /**
     * Depth-first walk returning formItems indices of hidden items that depend on parent, then of
     * hidden items depending on those, and so on. Non-hidden dependents are not collected.
     */
    private fun collectChildIndices(indices: MutableList<Int>, parent: FormItem<*>): List<Int> {
        formItems.forEachIndexed { i, formItem ->
            if (formItem.isHidden && formItem.dependentOn == parent.question) {
                indices.add(i)
                collectChildIndices(indices, formItem)
            }
        }

        return indices
    }



    private fun addScrollListener() {
        recyclerView.addOnScrollListener(ScrollListener())
    }

    /**
     * Returns the index of the first shown item whose position is larger than the child's, so
     * insertion keeps position order. Example: positions [1, 3, 7] and child 5 give 2; child 9
     * finds no larger position and is appended at size 3.
     */
    private fun findInsertPosition(child: FormItem<*>): Int {
        var targetPosition = 0
        var previousPosition = 0

        formItems.forEach { item ->
            when {
                item.position > child.position -> return when {
                    previousPosition != 0 -> previousPosition

                    else -> targetPosition
                }

            }
            previousPosition++
        }

        val lastItem = formItems.lastOrNull()
        return when {
            lastItem != null && lastItem.position > child.position -> 0
            else -> formItems.size
        }
    }

    private fun refresh() {
        rebuildSortedItems()
        // True when any shown item already has a non-blank answer, which means some children may
        // need revealing.
        val newItemAdded = formItems.any { !it.answer.isNullOrBlank() }

        if (filtered && newItemAdded) {
            var currentPosition = 0
            try {
                // The size is re-read every turn, so children inserted during the walk are also
                // visited and can reveal their own children.
                while (currentPosition < formItems.size) {
                    insertItem(formItems[currentPosition], currentPosition)
                    currentPosition++
                }
            } catch (e: Exception) {
                // An exception stops the walk and is logged; the items placed so far remain.
                ErrorLogger.log(e.toString())
            }
        }

        if (mode == 2) {
            if (formItems.size > 1) {
                // Orders by span, not position, through PositionComparator.
                formItems.sortWith(PositionComparator<FormItem<*>>())
            }

            // Items without an id are grouped under the key from orEmpty().
            val grouped = formItems.groupBy { it.id.orEmpty() }

            // Example: ids [a, a, b] give first indices 0 and 2, and both items get isEnabled,
            // which onBindViewHolder uses to show the title and divider. A lookup that finds
            // nothing gives -1, which the range check skips.
            val firstIndices = grouped.map { (groupKey, _) ->
                val index = formItems.indexOfFirst { it.id == groupKey }

                index
            }

            if (firstIndices.isNotEmpty()) {
                firstIndices.forEach { index ->
                    if (index in 0..formItems.size) {
                        formItems[index].isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Question text is the identity used for duplicates, lookups and removals throughout the
     * adapter.
     */
    private fun containsItem(item: FormItem<*>): Boolean {
        return formItems.find { it.question == item.question } != null
    }

    /**
     * Checks shown items in order and stops at the first failure, reporting its index to the
     * callback. A custom validationCallback replaces the required check, but the type checks below
     * still run for that item.
     */
    fun validate(): Boolean {
        formItems.forEachIndexed { i, formItem ->
            val validationCallback = formItem.validationCallback
            if (validationCallback != null) {
                val result = validationCallback.validate(formItem)
                if (!result.isValid) {
                    callback?.onValidationFailed(i, formItem, result.errorMessage)
                    return false
                }
            } else {
                // TextUtils.isEmpty treats null and "" as empty but not whitespace, unlike the
                // isNullOrBlank used by onNextPressed; read-only items may stay empty.
                if (formItem.isRequired && TextUtils.isEmpty(formItem.answer) && formItem.isEditable) {
                    callback?.onRequiredMissing(i, formItem)
                    return false
                }
            }

            if (formItem.validationType != null && !formItem.answer.isNullOrBlank()) {
                if (formItem.validationType == ValidationType.NUMBER) {
                    // The answer is parsed after trimming; anything that is not a number is
                    // reported as invalid input.
                    val number = formItem.answer?.trim()?.toDoubleOrNull()
                            ?: run {
                                callback?.onInvalidInput(i, formItem)
                                return false
                            }

                    // Bounds are inclusive. Example: min 1 and max 10 with answer " 12 " parses to
                    // 12.0 and triggers onAboveMaximum.
                    if (formItem.min != null && number < formItem.min!!) {
                        callback?.onBelowMinimum(i, formItem)
                        return false
                    }

                    if (formItem.max != null && number > formItem.max!!) {
                        callback?.onAboveMaximum(i, formItem)
                        return false
                    }
                } else if (formItem.validationType == ValidationType.EMAIl) {
                    if (!FormTextUtils.isValidEmail(formItem.answer)) {
                        callback?.onInvalidInput(i, formItem)
                        return false
                    }
                } else if (formItem.validationType == ValidationType.URL) {
                    if (!FormTextUtils.isValidUrl(formItem.answer)) {
                        callback?.onInvalidInput(i, formItem)
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * The value argument is not read; the item's stored answer drives insertItem. When nothing is
     * hidden the update changes nothing here.
     */
    fun onAnswerUpdated(position: Int, value: String?) {
        ErrorLogger.log("On answer updated: $position")
        if (position == -1) return

        if (filtered) {
            val item = formItems[position]
            val answer = insertItem(item, position)

            // Inserting or removing rows can change which neighbours exist, so the edited holder's
            // navigation buttons are refreshed.
            val viewHolder = (recyclerView.findViewHolderForAdapterPosition(position))
            if (viewHolder != null && viewHolder is FormItemViewHolder) {
                viewHolder.updateNavigationButtons()
            }

            if (answer) {
                callback?.onAnswerChanged(position)
            }
        }
    }

    /**
     * Checks only the current item before moving on. Unlike validate, a custom validationCallback
     * skips the type checks, and a required blank item that is not editable skips them as well.
     */
    fun onNextPressed(position: Int) {
        val formItem = formItems[position]

        val callback = formItem.validationCallback
        if (callback != null) {
            val result = callback.validate(formItem)
            if (!result.isValid) {
                this.callback?.onValidationFailed(position, formItem, result.errorMessage)
                return
            }
        } else {
            if (formItem.isRequired && formItem.answer.isNullOrBlank()) {
                if (formItem.isEditable) {
                    this.callback?.onRequiredMissing(position, formItem)
                    return
                }
            } else if (formItem.validationType != null && !formItem.answer.isNullOrBlank()) {
                if (formItem.validationType == ValidationType.NUMBER) {
                    val number = formItem.answer?.trim()?.toDoubleOrNull()
                            ?: kotlin.run {
                                this.callback?.onInvalidInput(position, formItem)
                                return
                            }

                    if (formItem.min != null && number < formItem.min!!) {
                        this.callback?.onBelowMinimum(position, formItem)
                        return
                    }

                    if (formItem.max != null && number > formItem.max!!) {
                        this.callback?.onAboveMaximum(position, formItem)
                        return
                    }
                } else if (formItem.validationType == ValidationType.EMAIl) {
                    if (!FormTextUtils.isValidEmail(formItem.answer)) {
                        this.callback?.onInvalidInput(position, formItem)
                        return
                    }
                } else if (formItem.validationType == ValidationType.URL) {
                    if (!FormTextUtils.isValidUrl(formItem.answer)) {
                        this.callback?.onInvalidInput(position, formItem)
                        return
                    }
                }
            }
        }

        if (position > -1 && position + 1 < formItems.size) {
            val viewHolder = (recyclerView.findViewHolderForAdapterPosition(position))
            val nextItemType = formItems[position + 1].type
            // Without a laid-out holder, or when the next row has one of these types, the list
            // scrolls at once with no release or keyboard hiding.
            if (viewHolder == null || nextItemType == 100 || nextItemType == 200 || nextItemType == 101) {
                if (position + 1 < formItems.size) {
                    recyclerView.smoothScrollToPosition(position + 1)
                    this.callback?.onFocusNext(position, formItems[position].answer)
                }
                return
            }
            // Any holder that reaches this point must be a FormItemViewHolder, or the cast throws.
            val currentVh = viewHolder as FormItemViewHolder
            currentVh.onRelease()
            // The keyboard is hidden and the move waits 200 ms before focusNext scrolls.
            FormTextUtils.hideKeyboard(context, currentVh.itemView.windowToken)
            recyclerView.postDelayed({
                focusNext(position, this)
            }, 200)
        } else if (position + 1 < formItems.size) {
            recyclerView.smoothScrollToPosition(position + 1)
            this.callback?.onFocusNext(position, formItems[position].answer)
        }
    }

    /**
     * Moving back runs no validation; otherwise it follows the same immediate or delayed path as
     * onNextPressed.
     */
    fun onPreviousPressed(position: Int) {
        if (position - 1 >= 0) {
            val viewHolder = (recyclerView.findViewHolderForAdapterPosition(position))
            val previousItemType = formItems[position - 1].type
            if (viewHolder == null || previousItemType == 100 || previousItemType == 200 || previousItemType == 101) {
                if (position - 1 >= 0) {
                    recyclerView.smoothScrollToPosition(position - 1)
                    callback?.onFocusPrevious(position, formItems[position].answer)
                }
                return
            }
            val currentVh = viewHolder as FormItemViewHolder
            currentVh.onRelease()
            FormTextUtils.hideKeyboard(context, currentVh.itemView.windowToken)
            recyclerView.postDelayed({
                focusPrevious(position, this)
            }, 200)
        } else if (position - 1 >= 0) {
            recyclerView.smoothScrollToPosition(position - 1)
            callback?.onFocusPrevious(position, formItems[position].answer)
        }
    }

    /**
     * Sets the answer without insertItem, so dependent items are not re-evaluated.
     */
    fun setAnswer(position: Int, answer: String) {
        formItems[position].answer = answer;
        notifyItemChanged(position)
    }

    /**
     * Runs the same checks as onNextPressed, then passes the answer and the whole shown list to
     * onItemsSelected.
     */
    fun onItemSelected(position: Int) {
        val formItem = formItems[position]

        val callback = formItem.validationCallback
        if (callback != null) {
            val result = callback.validate(formItem)
            if (!result.isValid) {
                this.callback?.onValidationFailed(position, formItem, result.errorMessage)
                return
            }
        } else {
            if (formItem.isRequired && formItem.answer.isNullOrBlank()) {
                if (formItem.isEditable) {
                    this.callback?.onRequiredMissing(position, formItem)
                    return
                }
            } else if (formItem.validationType != null && !formItem.answer.isNullOrBlank()) {
                if (formItem.validationType == ValidationType.NUMBER) {
                    val number = formItem.answer?.trim()?.toDoubleOrNull()
                            ?: kotlin.run {
                                this.callback?.onInvalidInput(position, formItem)
                                return
                            }

                    if (formItem.min != null && number < formItem.min!!) {
                        this.callback?.onBelowMinimum(position, formItem)
                        return
                    }

                    if (formItem.max != null && number > formItem.max!!) {
                        this.callback?.onAboveMaximum(position, formItem)
                        return
                    }
                } else if (formItem.validationType == ValidationType.EMAIl) {
                    if (!FormTextUtils.isValidEmail(formItem.answer)) {
                        this.callback?.onInvalidInput(position, formItem)
                        return
                    }
                } else if (formItem.validationType == ValidationType.URL) {
                    if (!FormTextUtils.isValidUrl(formItem.answer)) {
                        this.callback?.onInvalidInput(position, formItem)
                        return
                    }
                }
            }
        }

        this.callback?.onItemsSelected(position, formItems[position].answer, formItems)
    }

    /**
     * Only CounterField answers change; they hold comma-separated URLs. Example: answer "u1,u2"
     * with oldUrl "u2" and url "u3" becomes "u1,u3". replace changes every occurrence of oldUrl,
     * and when oldUrl is absent the new URL is appended.
     */
    fun replaceUrlAnswer(position: Int, oldUrl: String?, url: String) {
        if (formItems[position] is CounterField) {
            if (!formItems[position].answer.isNullOrBlank()) {
                if (!oldUrl.isNullOrBlank() && formItems[position].answer?.contains(oldUrl) == true) {
                    formItems[position].answer = formItems[position].answer?.replace(oldUrl, url)
                    notifyItemChanged(position)
                    return
                }

                formItems[position].answer = (formItems[position].answer + "," + url)
            } else {
                formItems[position].answer = url
            }
        }

        notifyItemChanged(position)
    }

    /**
     * clearItems(false) empties formItemsData in place, so the constructor's list object is
     * refilled with newItems before refresh rebuilds formItems.
     */
    fun setItems(newItems: List<FormItem<*>>) {
        clearItems(false)
        formItemsData.addAll(newItems)
        refresh()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = formItems.size

    /**
     * The item's type is the key into providers, so every type shown needs a registered factory.
     */
    override fun getItemViewType(position: Int): Int = formItems[position].type

    /**
     * Only NoteField items take the name as text and the signature URL as answer; any row is still
     * redrawn.
     */
    fun setCustomerSignature(position: Int, customerName: String, customerSignatureUrl: String) {
        if (formItems[position] is NoteField) {
            (formItems[position] as NoteField).text = customerName
            (formItems[position] as NoteField).answer = customerSignatureUrl
        }

        notifyItemChanged(position)
    }

    /**
     * Appends without checking for duplicates: "u1" plus "u1" becomes "u1,u1".
     */
    fun appendUrl(position: Int, url: String) {
        if (formItems[position] is CounterField) {
            if (!formItems[position].answer.isNullOrBlank()) {
                formItems[position].answer = formItems[position].answer + "," + url
            } else {
                formItems[position].answer = url
            }
        }

        notifyItemChanged(position)
    }

    /**
     * Replaces any built-in factory for the same type; holders created before the call keep their
     * old factory.
     */
    fun registerProvider(viewType: Int, provider: FormViewHolderFactoryContract) {
        providers[viewType] = provider
    }

    /**
     * Clears the master list too, so a later refresh shows nothing until setItems adds data.
     */
    fun clearItems(shouldUpdate: Boolean) {
        formItems.clear()
        formItemsData.clear()
        sortedItems.clear()
        focusedPosition = -1

        if (shouldUpdate) {
            notifyDataSetChanged()
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is FormItemViewHolder) {
            ErrorLogger.log("Attached: $holder ${holder.formItem?.question}")
            // Each shown FormItemViewHolder is told when it enters or leaves the window.
            holder.onShow()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is FormItemViewHolder) {
            ErrorLogger.log("Detached: $holder ${holder.formItem?.question}")
            holder.onHide()
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is FormItemViewHolder) {
            // Recycled holders drop their state before being bound to a different item.
            holder.clearState()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is FormItemViewHolder) {
            val view = holder.titleText;
            if (view != null) {
                if (formItems[position].isRequired) {
                    // Example: question "Name" becomes "Name *", and the span covers indices 4 to
                    // 6, the space and the star.
                    formattedLabel = SpannableStringBuilder(formItems[position].question + " *")
                    formattedLabel?.setSpan(errorSpan, formItems[position].question.length, formItems[position].question.length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    view.text = formattedLabel
                } else {
                    view.text = formItems[position].question;
                }
            }
            val iconView = holder.icon
            // The icon shows for read-only items, and the row container is hidden for items that
            // are not editable.
            if (iconView != null) iconView.visibility = if (formItems[position].isReadOnly) VISIBLE else GONE

            val rowContainer = holder.rowContainer;
            if (rowContainer != null) rowContainer.visibility = if (formItems[position].isEditable) VISIBLE else GONE

            val subtitleText = holder.subtitleText;
            if (subtitleText != null) {
                if (TextUtils.isEmpty(formItems[position].description)) {
                    subtitleText.visibility = GONE
                } else {
                    subtitleText.visibility = VISIBLE;
                    subtitleText.text = formItems[position].description;
                }
            }

            // isEnabled is set for the first item of each id group in mode 2; such items show
            // their title and a divider.
            if (formItems[position].isEnabled && !formItems[position].title.isNullOrBlank()) {
                holder.errorText?.text = formItems[position].title
                holder.divider?.visibility = VISIBLE
            } else {
                holder.divider?.visibility = GONE
            }

            // Ensure initial state updated
            holder.updateNavigationButtons()
            // Both binding calls receive the same item after the shared label, icon and visibility
            // setup.
            holder.bind(formItems[position])
            holder.bindItem(formItems[position])
        }
    }

    /**
     * The factory receives this adapter along with the context and parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (providers.containsKey(viewType)) {
            return providers[viewType]!!.create(context, parent, this)
        } else throw IllegalArgumentException("Invalid ViewType Requested - $viewType")
    }

    fun clearFocus() {
        // Only mode 2 uses focusedPosition; it is reset even when the row has no holder on screen.
        if (mode == 2 && focusedPosition != -1 && focusedPosition < formItems.size) {
            val holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
            if (holder != null && holder is FormItemViewHolder) {
                holder.onRelease()
            }

            focusedPosition = -1
        }
    }

    /**
     * Compares span, not position, and casts both arguments, so any other type throws;
     * compareValues places a null span first.
     */
    class PositionComparator<T> : Comparator<Any?> {
        override fun compare(item1: Any?, item2: Any?): Int {
            return compareValues((item1 as FormItem<*>).span, (item2 as FormItem<*>).span)
        }
    }

    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only when scrolling stops and the list uses a LinearLayoutManager.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Reset the first visible input holder
                val rvLmg = recyclerView.layoutManager as? LinearLayoutManager
                // findFirstVisibleItemPosition returns -1 for an empty list, which the check below
                // skips; only single-line, multi-line and number input holders are reset.
                rvLmg?.findFirstVisibleItemPosition()?.let { firstVisibleItemPosition ->
                    if (firstVisibleItemPosition >= 0) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                        if (viewHolder is SingleLineViewHolder
                                || viewHolder is MultiLineViewHolder
                                || viewHolder is NumberInputViewHolder
                        ) {
                            (viewHolder as FormItemViewHolder).onReset()
                        }
                    }
                }
            }
        }
    }
}
