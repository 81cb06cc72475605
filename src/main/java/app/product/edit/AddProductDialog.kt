/*
 * Collects a name, price and quantity for a new line item, checks them, and hands them to
 * AddLineItemViewModel.addProduct before closing. The view model comes from the activity's
 * ViewModelProvider, so it is the same instance other fragments of that activity use. Price and
 * quantity are revalidated on every edit and show or clear their errors as the user types, while
 * the name field only clears its error. Pressing Add runs the same checks in a fixed order, and
 * the dialog closes only if all of them pass.
 */
package app.product.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chat.clearErrorOnTyping
import app.chat.parseLocaleDouble
import app.chat.showIme
import app.di.addlineitem.AddLineItemViewModel
import app.order.media.DecimalInputFilter
import app.prefs.PreferencesHelper
import app.resources2.LayoutIds2
import app.resources2.StringResources
import app.resources2.ViewIds
import app.ui.binding3.AddProductBinding
import javax.inject.Inject
import ui.base.BaseBindingFragment

class AddProductDialog : BaseBindingFragment<AddProductBinding>(), View.OnClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    private lateinit var viewModel: AddLineItemViewModel

    /**
     * Cancel closes the dialog without touching the view model. Add reads the raw field text,
     * turns price and quantity into numbers with parseLocaleDouble, and dismisses only after
     * validateInputs returns true. With invalid input the dialog stays open and the first failing
     * field shows its error.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btnCancel -> {
                dismiss()
            }
            ViewIds.btnAdd -> {
                if (validateInputs()) {
                    viewModel.addProduct(
                        binding.editName.text.toString(),
                        binding.editPrice.text.toString().parseLocaleDouble(),
                        binding.editQuantity.text.toString().parseLocaleDouble()
                    )
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.fragmentAddProduct
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both numeric fields get a DecimalInputFilter set up with MAX_DIGITS_AFTER_DECIMAL (2).
        // Assigning a new array replaces any filters the field had before, including any set in
        // the layout.
        binding.editQuantity.filters = arrayOf(DecimalInputFilter(digitsAfterDecimal = MAX_DIGITS_AFTER_DECIMAL))
        binding.editPrice.filters = arrayOf(DecimalInputFilter(digitsAfterDecimal = MAX_DIGITS_AFTER_DECIMAL))
        val symbol = preferencesHelper.getCurrencySymbol()
        setupListeners()
        // The prefix is set only for a non-blank symbol, so a null or blank preference leaves the
        // price field without one. The trailing space keeps the symbol apart from the typed
        // amount.
        if (!symbol.isNullOrBlank()) {
            binding.inputPrice.prefixText = "${preferencesHelper.getCurrencySymbol()} "
        }
        binding.editName.showIme()
    }

    /**
     * Fields are checked in the order name, price, quantity, and the method returns false at the
     * first failure after setting only that field's error. For example, a blank name together with
     * a bad price shows just the name error. The price and quantity messages come from the
     * ValidationResult-style object returned by the view model.
     */
    private fun validateInputs(): Boolean {
        if (binding.editName.text.toString().isBlank()) {
            binding.inputName.error = resources.getString(StringResources.errorNameRequired)
            return false
        }

        val productNameValidation = viewModel.validatePrice(binding.editPrice.text.toString())
        if (!productNameValidation.isValid) {
            binding.inputPrice.error = productNameValidation.message
            return false
        }

        val priceValidation = viewModel.validatePrice(binding.editQuantity.text.toString())
        if (!priceValidation.isValid) {
            binding.inputQuantity.error = priceValidation.message
            return false
        }

        return true
    }

    private fun setupListeners() {
        binding.btnAdd.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)

        // The name error is only cleared while typing, because a blank name is checked only when
        // Add is pressed.
        binding.inputName.clearErrorOnTyping()

        // The price is revalidated after every edit. A valid value clears the message and also
        // sets isErrorEnabled to false, which removes the space reserved for the error. An invalid
        // value shows the view model's message at once.
        binding.inputPrice.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val validation = viewModel.validatePrice(s.toString())
                if (validation.isValid) {
                    binding.inputPrice.error = null
                    binding.inputPrice.isErrorEnabled = false
                } else {
                    binding.inputPrice.error = validation.message
                }
            }
        })

        // The quantity text gets the same live validation as the price, using the same view model
        // call.
        binding.inputQuantity.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val validation = viewModel.validatePrice(s.toString())
                if (validation.isValid) {
                    binding.inputQuantity.error = null
                    binding.inputQuantity.isErrorEnabled = false
                } else {
                    binding.inputQuantity.error = validation.message
                }
            }
        })
    }

    /**
     * The view model is fetched from the activity's store rather than this fragment's. That way
     * the product added here lands in the selection that other screens of the activity read.
     * onClick and the text watchers depend on this field having been set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AddLineItemViewModel::class.java]
    }

    override fun onActionClicked() {

    }

    companion object {
        private const val MAX_DIGITS_AFTER_DECIMAL = 2
        fun newInstance(): AddProductDialog {
            return AddProductDialog()
        }
    }
}
