/*
 * Dialog fragment that collects a title, a required value and an optional price, then hands them
 * to its hosting activity. The price field takes at most two decimals and shows the currency
 * symbol from preferences as a prefix, so preferencesHelper must be injected before onViewCreated
 * runs. On confirm, the result goes to the activity only if it implements PriceConfirmListener,
 * and the dialog then dismisses.
 */
package app.estimate2

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.chat.parseLocaleDouble
import app.databinding3.PriceEditDialogBinding
import app.helpers.AppUtils
import app.order.media.DecimalInputFilter
import app.prefs.PreferencesHelper
import app.resources.ids2.DorvaVanLayoutIds
import app.resources.ids2.EstimateStringIds
import ui.base.BaseBindingFragment

class PriceEditDialog : BaseBindingFragment<PriceEditDialogBinding>() {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    override fun getLayoutId() = DorvaVanLayoutIds.priceEditLayout

    /**
     * Runs after super.onStart, which shows the dialog, and widens its window to full width;
     * without a dialog or window it does nothing.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFields()
        setupListeners()
    }

    override fun onActionClicked() {
    }

    private fun setupFields() {
        binding.priceEdit.filters = arrayOf(DecimalInputFilter(digitsAfterDecimal = 2))
        binding.priceLayout.prefixText = preferencesHelper.currencySymbol()
    }

    private fun setupListeners() {
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Only the value field is required; the title may be empty and the price may be blank.
        if (binding.valueEdit.text.toString().isEmpty()) {
            binding.valueLayout.error = getString(EstimateStringIds.fieldRequired)
            return
        }
        AppUtils.clearError(binding.valueLayout)
        val activity = activity
        activity?.let {
            // A blank price becomes null, and any other text is parsed with parseLocaleDouble.
            val price: Double? =
                if (binding.priceEdit.text.toString().isBlank()) null
                else binding.priceEdit.text.toString().parseLocaleDouble()
            (activity as? PriceConfirmListener)?.onPriceConfirmed(
                    titleText = binding.titleEdit.text.toString(),
                    valueText = binding.valueEdit.text.toString(),
                    price = price
            )
        }
        // Reached even when there is no activity or it does not implement the listener, and in
        // that case the input is dropped.
        dismiss()
    }

    interface PriceConfirmListener {

        fun onPriceConfirmed(titleText: String, valueText: String, price: Double?)
    }
}
