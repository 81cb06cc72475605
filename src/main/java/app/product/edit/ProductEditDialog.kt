/*
 * Edits the price and quantity of one product held in the activity-scoped AddLineItemViewModel,
 * found by the UID passed in the fragment arguments. In onViewCreated, the arguments fix the
 * product, its list position and a location. selectLocation then sets the starting quantity and
 * stock limit, which setupFields and updateHelperTexts show in the form. Text watchers mark
 * invalid entries as the user types. Save checks both fields again, asks for confirmation when the
 * quantity exceeds the stock limit, and passes the parsed values to updateProduct before closing.
 */
package app.product.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chat.parseLocaleDouble
import app.chat.showIme
import app.di.addlineitem.AddLineItemViewModel
import app.inventory.SelectedProduct
import app.order.media.DecimalInputFilter
import app.order.media.QuantityFormatter
import app.prefs.PreferencesHelper
import app.resources2.LayoutIds2
import app.resources2.StringIds
import app.resources2.ViewIds
import app.ui.binding3.ProductEditBinding
import formatting.DateFormats
import formatting.LineItemText
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import ui.base.BaseBindingFragment

/**
 * Dialog showing the product information, used for editing price and quantity.
 */
class ProductEditDialog : BaseBindingFragment<ProductEditBinding>(),
    View.OnClickListener {
    /**
     * Used in onCreate, so it must be injected before that runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Comes from the host activity's ViewModelProvider, so this dialog shares one instance, with
     * its selectedProducts and productsByUid, with anything else scoped to that activity.
     */
    private lateinit var viewModel: AddLineItemViewModel
    /**
     * Both stay null when no location applies; selectedLocationUid is the location that
     * saveProduct sends.
     */
    private var selectedLocationUid: String? = null
    private var selectedLocationName: String? = null

    private lateinit var selectedProduct: SelectedProduct
    private lateinit var selectedProductUid: String
    /**
     * Holds -1 until onViewCreated reads the position argument.
     */
    private var selectedPosition: Int = -1
    override fun getLayoutId() = LayoutIds2.PRODUCT_EDIT
    /**
     * Starting value for the quantity field, taken from the chosen location's quantity or from the
     * product's own quantity.
     */
    private var unitPrice = 0.0
    /**
     * Upper bound checked on save, where a higher quantity opens the confirmation dialog; it also
     * feeds the quantity helper text.
     */
    private var stockLimit = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope is needed because onViewCreated looks up the selected product in this
        // shared model.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AddLineItemViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing UID, or one not present in selectedProducts, stops the dialog with an
        // exception instead of showing empty fields.
        val productUid = arguments?.getString(ARG_PRODUCT_UID)
            ?: throw IllegalArgumentException("Selected product UID must not be null")
        selectedProductUid = productUid
        selectedProduct = viewModel.selectedProducts[selectedProductUid]
            ?: throw IllegalArgumentException("Selected product must not be null")

        // Bundle.getInt returns 0 for a missing key, so the elvis branch applies only when
        // arguments itself is null.
        val position = arguments?.getInt(ARG_POSITION)
            ?: throw IllegalArgumentException("Selected position must not be null")
        selectedPosition = position

        // Get locationUid from arguments or first selected location
        val locationUid = arguments?.getString(ARG_LOCATION_UID)
        // A blank UID counts as absent, the same as null.
        if (!locationUid.isNullOrBlank()) {
            // Use provided locationUid
            selectLocation(locationUid)
        } else {
            // No locationUid given: use first selected location (if any)
            val firstLocation = selectedProduct.selectedLocations?.firstOrNull()
            // With no selected locations this passes null, and selectLocation then hides the
            // location label and uses the product defaults.
            selectLocation(firstLocation?.locationUid)
        }

        // Must run after selectLocation, because the quantity field and its helper text are filled
        // from the unitPrice and stockLimit set there.
        setupFields()
        bindListeners()
    }

    private fun setupFields() {
        // Apply decimal filter to price and quantity fields
        binding.editQuantity.filters = arrayOf(DecimalInputFilter())
        binding.editPrice.filters = arrayOf(DecimalInputFilter())

        // Set currency prefix on product price layout
        val currencyCode = preferencesHelper.getCurrencySymbol()
        // The prefix and the price hint both need a non-blank currency symbol; without one the
        // price shows with no prefix.
        if (!currencyCode.isNullOrBlank()) {
            binding.inputPrice.prefixText = "${preferencesHelper.getCurrencySymbol()} "
        }

        // Set product price helper text if available
        selectedProduct.price?.let { price ->
            binding.editPrice.setText(DateFormats.decimalFormat.format(price))
            // The hint appears only when the list price differs from the current price. For
            // example, a price of 12.5 against a productPrice of 10.0 shows 10.0 as the hint,
            // while equal values leave no helper text.
            selectedProduct.productPrice?.let { productPrice ->
                if (productPrice != price) {
                    // With no currency symbol the figure is shown alone; otherwise PRICE_WITH_UNIT
                    // combines the symbol and the figure.
                    val priceIdReadable = if (currencyCode.isNullOrBlank()) {
                        DateFormats.decimalFormat.format(productPrice)
                    } else {
                        binding.root.context.resources.getString(
                            StringIds.PRICE_WITH_UNIT,
                            currencyCode,
                            DateFormats.decimalFormat.format(productPrice)
                        )
                    }
                    val helperText = requireContext().getString(StringIds.PRICE_HINT, priceIdReadable)
                    binding.inputPrice.helperText = helperText
                }
            }
        }

        // Update helper texts with product-specific quantity and UOM
        updateHelperTexts()

        // Show keyboard for editing
        binding.editPrice.showIme()
    }


    /**
     * Selects a location by UID and updates related data including
     * the associated unitPrice and threshold.
     *
     * @param locationUid UID of the location to select
     */
    private fun selectLocation(locationUid: String?) {
        // For a non-blank UID, the quantity comes from the matching selected location, or else
        // from the product. The stock limit comes from the matching availability entry.
        if (!locationUid.isNullOrBlank()) {
            // Find the selected location in product's selected locations and get its unitPrice
            val locationData = selectedProduct.selectedLocations?.find { it.locationUid == locationUid }
            if (locationData != null) {
                selectedLocationUid = locationData.locationUid
                selectedLocationName = locationData.locationName
                // These fields are overwritten only on a match, so when the UID is not found,
                // selectedLocationUid keeps its earlier value, which is null on the first call.
                unitPrice = locationData.quantity
            } else {
                // Fallback to product's default quantity if location not found
                unitPrice = selectedProduct.quantity
            }

            // Get threshold from product's location availability
            stockLimit = viewModel.productsByUid[selectedProductUid]?.locationAvailability?.find {
                // If there is no entry for this location, or no product in productsByUid, the
                // limit is the product's availableQuantity. For example, an entry of 5.0 for this
                // location sets stockLimit to 5.0 whatever availableQuantity is.
                it.location.locationUid == locationUid
            }?.quantity ?: selectedProduct.availableQuantity

            // Show location name
            binding.textProductLocation.apply {
                visibility = View.VISIBLE
                text = selectedLocationName
            }
        } else {
            // No location: hide location and use product defaults
            selectedLocationUid = null
            selectedLocationName = null
            binding.textProductLocation.visibility = View.GONE
            unitPrice = selectedProduct.quantity
            stockLimit = selectedProduct.availableQuantity
        }
    }

    /**
     * The watchers are added after setupFields has put text in the fields, so the starting values
     * are not validated until the user edits them.
     */
    private fun bindListeners() {
        // Attach validation watchers
        binding.inputPrice.editText?.addTextChangedListener(PriceWatcher(binding.inputPrice))
        binding.inputQuantity.editText?.addTextChangedListener(QuantityWatcher(binding.inputQuantity))

        binding.buttonCancel.setOnClickListener(this)
        binding.buttonSave.setOnClickListener(this)
    }

    /**
     * After each edit, shows the view model's validation message under the quantity field.
     * Clearing the error also disables the error slot, so the layout drops its space.
     */
    inner class QuantityWatcher(private val layout: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            val (isValid, message) = viewModel.validatePrice(input)
            if (isValid) {
                layout.error = null
                layout.isErrorEnabled = false
            } else {
                layout.error = message
            }
        }
    }

    /**
     * Same flow as QuantityWatcher, applied to the price field.
     */
    inner class PriceWatcher(private val layout: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            val (isValid, message) = viewModel.validatePrice(input)
            if (isValid) {
                layout.error = null
                layout.isErrorEnabled = false
            } else {
                layout.error = message
            }
        }
    }

    /**
     * Clicks from any other view pass through the when with no effect; bindListeners registers
     * both buttons.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            ViewIds.BUTTON_SAVE -> {
                validateAndSave()
            }
            ViewIds.BUTTON_CANCEL -> {
                dismiss()
            }
        }
    }

    /**
     * Price is checked before quantity, and checking stops at the first invalid field, so each
     * attempt shows at most one error.
     */
    private fun validateAndSave() {
        // Validate both fields
        val priceValidation = viewModel.validatePrice(binding.editPrice.text.toString())
        if (!priceValidation.isValid) {
            binding.inputPrice.error = priceValidation.message
            return
        }
        val quantityValidation = viewModel.validatePrice(binding.editQuantity.text.toString())
        if (!quantityValidation.isValid) {
            binding.inputQuantity.error = quantityValidation.message
            return
        }
        // The quantity is parsed only after validation passes, then compared with stockLimit. With
        // a limit of 5.0, entering 5 saves and closes, while 7 opens the confirmation dialog.
        val quantity = binding.editQuantity.text.toString().parseLocaleDouble()
        if (quantity > stockLimit) {
            showOverQuantityDialog()
        } else {
            saveProduct()
            dismiss()
        }
    }

    /**
     * Confirming saves and also closes this dialog. Cancelling closes only the alert and keeps the
     * edit form open with its values.
     */
    private fun showOverQuantityDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringIds.OVER_QUANTITY_TITLE)
            .setMessage(StringIds.OVER_QUANTITY_MESSAGE)
            .setPositiveButton(StringIds.CONFIRM) { _, _ ->
                saveProduct()
                dismiss()
            }
            .setNegativeButton(StringIds.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Both fields are parsed again from their current text and passed with the position and
     * location fixed in onViewCreated.
     */
    private fun saveProduct() {
        viewModel.updateProduct(
            productUid = selectedProductUid,
            position = selectedPosition,
            price = binding.editPrice.text.toString().parseLocaleDouble(),
            quantity = binding.editQuantity.text.toString().parseLocaleDouble(),
            locationUid = selectedLocationUid
        )
    }

    /**
     * Left empty; this dialog handles its buttons through onClick.
     */
    override fun onActionClicked() {}

    /**
     * Replaces the quantity field's text with unitPrice formatted by PRICE_FORMAT. Custom products
     * get the NIL string as helper text; others get the stock limit with the product's unit of
     * measure.
     */
    private fun updateHelperTexts() {
        // Quantity helper text
        binding.editQuantity.setText(DateFormats.PRICE_FORMAT.format(unitPrice))
        val context = requireContext()
        if (selectedProduct.isCustomProduct) {
            val nilUnit = requireContext().resources.getString(StringIds.NIL)
            binding
                .inputQuantity.helperText = QuantityFormatter.formatQuantity(context, nilUnit)
        } else {
            val quantityText = LineItemText.format(stockLimit, selectedProduct.uom)
            binding
                .inputQuantity.helperText = QuantityFormatter.formatQuantity(context, quantityText)
        }
    }

    /**
     * newInstance and onViewCreated both use these argument keys, so changing one side alone
     * breaks the lookups.
     */
    companion object {
        private const val ARG_LOCATION_UID = "LOCATION_UID"
        private const val ARG_POSITION = "SELECTED_POSITION"
        private const val ARG_PRODUCT_UID = "SELECTED_PRODUCT_UID"

        /**
         * Creates the dialog for the given product, position and optional location.
         */
        fun newInstance(
            productUid: String,
            position: Int,
            locationUid: String?
        ): ProductEditDialog {
            // A null locationUid is stored as is and read back as null, so the first selected
            // location is used.
            return ProductEditDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCT_UID, productUid)
                    putInt(ARG_POSITION, position)
                    putString(ARG_LOCATION_UID, locationUid)
                }
            }
        }
    }
}
