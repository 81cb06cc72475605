/*
 * Collects a customer search query. Close dismisses the sheet. Submit trims the input: an empty
 * result shows a long error snackbar, and otherwise the trimmed query goes to the host activity
 * when it implements SearchListener, after which the sheet is dismissed. Click listeners are
 * attached in onViewCreated after super, once the binding exists.
 */
package app.customers.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ui.base.BaseBindingFragment
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import app.databinding3.SearchSheetBinding
import app.resources.ids2.DorvaVanLayoutIds
import ids.StringIds
import app.resources.ids2.ViewIds
import app.includes.AppColors

class CustomerSearchSheet : BaseBindingFragment<SearchSheetBinding>(),
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return DorvaVanLayoutIds.customerSearchSheet
    }

    override fun onActionClicked() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners go on after super.onViewCreated because they reach the views through
        // binding.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                ViewIds.closeButton -> {
                    dismiss()
                }
                ViewIds.submitButton -> {
                    // Text of only spaces, such as "   ", trims to empty and is refused like an
                    // empty field.
                    if (binding.queryInput.text.toString().trim().isEmpty()) {
                        val view = binding.root
                        val colorId: Int = AppColors.snackbarErrorBackground
                        val textColorId: Int = AppColors.snackbarActionText
                        val snackbar = Snackbar.make(
                            view, view.resources.getString(StringIds.emptySearchQuery),
                            Snackbar.LENGTH_LONG)
                        // getColor turns the color resource ids into color values; the snackbar
                        // itself is created with the default look.
                        snackbar.setBackgroundTint(view.resources.getColor(colorId))
                        snackbar.setActionTextColor(view.resources.getColor(textColorId))
                        val details: View = snackbar.getView()
                        // R here is the Material library's R. The safe cast means that if the text
                        // view is missing, the default line limit stays in place.
                        val tv =
                            details.findViewById<View>(R.id.snackbar_text) as? TextView
                        // Allows up to 5 lines so a long message is not cut off.
                        tv?.maxLines = 5
                        snackbar.show()
                    } else {
                        // If the activity does not implement SearchListener, the query is dropped,
                        // but the sheet is still dismissed.
                        val listener = activity as? SearchListener
                        listener?.onQuerySubmitted(binding.queryInput.text.toString().trim())
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity to receive the trimmed, non-empty query.
     */
    interface SearchListener {
        fun onQuerySubmitted(query: String)
    }
}
