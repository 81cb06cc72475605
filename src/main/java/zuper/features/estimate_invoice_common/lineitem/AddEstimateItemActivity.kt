/*
 * Screen for adding or editing one estimate line item. The user picks a catalog product or
 * confirms a custom item, then edits quantity, unit price, discount, description and, for custom
 * items, purchase price; the edited SelectedEstimateItem goes back to the caller as the activity
 * result. onCreate runs setupViews, bindListeners and observeViewModel, then in edit mode loads
 * the passed item through populateFields before setupDiscountTypes, so the first discount type
 * comes from that item. Text watchers copy each field change into the shared lineItem and call
 * refreshDiscountSummary, which recomputes the subtotal, discount, custom tax and total. Product
 * details arrive through the view model's state LiveData and fill the stock location dropdown.
 */
package zuper.features.estimate_invoice_common.lineitem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ui.base.BaseActivity
import catalog.AddEstimateItemViewModel
import app.estimate2.PriceEditDialog
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import app.chat.Severity
import app.chat.ValidationResult
import app.chat.clearError
import app.chat.parseLocaleDouble
import app.includes.AppColors
import estimate.SelectedEstimateItem
import estimate.fromProductWithQuantity
import app.order.media.DecimalInputFilter
import formatting.DateFormats
import formatting.LineItemText
import app.inventory.Product
import app.inventory.ProductLocationAvailability
import javax.inject.Inject
import app.intent.NavigationResolver
import app.intent.ViewIntent
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import zuper.features.estimate_invoice_common.R
import zuper.features.estimate_invoice_common.databinding.ActivityAddEstimateItemBinding

/**
 * Returns its result through setResult with SELECTED_ESTIMATE_ITEM_EXTRA. It implements
 * PriceConfirmListener so a custom item confirmed in PriceEditDialog arrives in onPriceConfirmed.
 * It implements View.OnClickListener so the product field, the custom item view and the save
 * button are all handled in onClick.
 */
class AddEstimateItemActivity : BaseActivity(R.layout.activity_add_estimate_item), View.OnClickListener, PriceEditDialog.PriceConfirmListener {
    /**
     * Assigned at the start of onCreate from viewModelFactory; every other method that touches it
     * runs after that point.
     */
    private lateinit var viewModel: AddEstimateItemViewModel
    /**
     * The item being built or edited, shared by the text watchers, the summary and the save path.
     * It stays null in new-item mode until a product is picked or a custom item is confirmed;
     * while null, the watchers change nothing and save shows a snackbar.
     */
    private var lineItem: SelectedEstimateItem? = null
    /**
     * Location uid of the chosen stock location. validateInputs requires it to be non-blank for
     * active or tracked products, and fillLineItem copies it into the item's locationUid.
     */
    private var selectedProductCode: String? = null
    private var productAdapter: ArrayAdapter<String>? = null
    /**
     * One of the strings from R.array.discount_type_constants; the code only compares it with
     * "PERCENTAGE", and any other value is handled as a fixed amount.
     */
    private var discountType: String? = null
    /**
     * Filled in setupViews and indexed by dropdown position in selectDiscountType, so it must list
     * the types in the same order as R.array.discount_types.
     */
    private var discountTypes: ArrayList<String>? = null
    private var products: List<ProductLocationAvailability> = emptyList()
    private val binding: ActivityAddEstimateItemBinding by activityViewBinding(viewBindingFactory = ActivityAddEstimateItemBinding::bind)
    /**
     * Items already on the estimate, passed in by newIntent. onActivityResult uses them so that
     * picking a product that is already listed edits that entry instead of creating a second one.
     */
    private val selectedItems = mutableListOf<SelectedEstimateItem>()


    /**
     * Empties and detaches the location dropdown and hides its field; called for custom items,
     * which carry no stock location.
     */
    private fun clearProductSelection() {
        selectedProductCode = null
        binding.sortInput.setText("", true)
        binding.sortInput.setAdapter(null)
        binding.inputProductLocation.visibility = View.GONE
    }


    /**
     * Runs before bindListeners. Because of that order, the default discount and quantity texts
     * set at the end do not trigger any text watcher.
     */
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each of the four numeric fields accepts at most two digits after the decimal point.
        binding.editQuantity.filters =
            arrayOf<InputFilter>(DecimalInputFilter(digitsAfterDecimal = 2))
        binding.editPrice.filters =
            arrayOf<InputFilter>(DecimalInputFilter(digitsAfterDecimal = 2))
        binding.editDiscount.filters =
            arrayOf<InputFilter>(DecimalInputFilter(digitsAfterDecimal = 2))
        binding.editPurchasePrice.filters =
            arrayOf<InputFilter>(DecimalInputFilter(digitsAfterDecimal = 2))
        // The list extra is only put in by newIntent, so in edit mode selectedItems stays empty.
        intent?.getParcelableArrayListExtra<SelectedEstimateItem>(SELECTED_ESTIMATE_ITEMS_LIST_EXTRA)
            ?.let {
                selectedItems.addAll(it)
            }

        // Sets the toolbar title and the binding's resource state. In edit mode the state starts
        // as loading and is later replaced by the view model observer or by populateFields.
        when (intent.action) {
            ADD_NEW_ITEM -> {
                supportActionBar?.title = getString(R.string.newItemTitle)
                binding.resource = Resource.success(null)
            }

            ADD_EDIT_ITEM -> {
                supportActionBar?.title = getString(R.string.editItemTitle)
                binding.resource = Resource.loading(null)
            }
        }

        // Machine-readable discount type constants; the user-facing labels come from
        // R.array.discount_types in setupDiscountTypes.
        discountTypes =
            resources.getStringArray(R.array.discount_type_constants).toCollection(
                ArrayList()
            )
        // The price and purchase price fields show the company currency as a prefix only when one
        // is set.
        if (!preferencesHelper.companyCurrency.isNullOrBlank()) {
            binding.inputPrice.setPrefixText(preferencesHelper.companyCurrency)
            binding.textInputPurchasePrice.setPrefixText(preferencesHelper.companyCurrency)
        }
        // Defaults for a new item: a discount of zero and a quantity of one.
        binding.editDiscount.setText(DateFormats.PRICE_FORMAT.format(0.0))
        binding.editQuantity.setText(DateFormats.PRICE_FORMAT.format(1.0))
    }

    /**
     * Checks the discount text against the current discountType. A percentage must be above 0 and
     * at most 100. A fixed amount must not exceed unit price times quantity: with price 20 and
     * quantity 3, a discount of 60 passes and 60.01 fails. A blank price gives a limit of 0, so
     * any positive fixed discount then fails.
     */
    private fun validateDiscountInput(input: String): ValidationResult =
        if (input.isNotBlank()) {
            if (discountType == "PERCENTAGE") {
                when {
                    input.parseLocaleDouble() <= 0 -> ValidationResult(
                        false,
                        getString(R.string.percentageMinError)
                    )

                    input.parseLocaleDouble() > 100.0 -> ValidationResult(
                        false,
                        getString(R.string.percentageMaxError)
                    )

                    else -> ValidationResult(true, "")
                }
            } else {
                // Reads the live field texts rather than lineItem, so the check works even before
                // a line item exists.
                val totalUnitPrice = binding.editPrice.text.toString()
                val quantity = binding.editQuantity.text.toString()
                val totalPrice =
                    if (totalUnitPrice.isNotBlank()) {
                        // An empty quantity falls back to the unit price alone as the limit.
                        if (quantity.isEmpty()) {
                            totalUnitPrice.parseLocaleDouble()
                        } else {
                            totalUnitPrice.parseLocaleDouble() * quantity.parseLocaleDouble()
                        }
                    } else {
                        0.0
                    }

                if (input.parseLocaleDouble() > totalPrice) {
                    ValidationResult(false, getString(R.string.discountMaxError))
                } else {
                    ValidationResult(true, "")
                }
            }
        } else {
            // A blank percentage counts as invalid, but a blank fixed amount is accepted.
            if (discountType == "PERCENTAGE") {
                ValidationResult(
                    false,
                    getString(R.string.percentageMinError)
                )
            } else {
                // Accepting a blank fixed discount also resets the item's stored discount to 0.0,
                // a side effect of running this validation.
                lineItem?.discount = 0.0
                ValidationResult(true, "")
            }
        }

    /**
     * Valid for any non-blank text; used for the price field.
     */
    private fun validateRequiredInput(input: String): ValidationResult =
        if (input.isBlank()) {
            ValidationResult(false, getString(R.string.required_field_error))
        } else {
            ValidationResult(true, "")
        }

    /**
     * Blank, unparsable or exactly-zero quantities are rejected. Only the value 0.0 fails the zero
     * check, so any other parsed number passes.
     */
    private fun validateNumberInput(input: String): ValidationResult =
        when {
            input.isBlank() -> ValidationResult(false, getString(R.string.number_required_error))
            else ->
                try {
                    val value = input.parseLocaleDouble()
                    when {
                        value == 0.0 ->
                            ValidationResult(
                                false,
                                getString(R.string.quantity_zero_error)
                            )

                        else -> ValidationResult(true, "")
                    }
                } catch (e: Exception) {
                    // Any exception thrown by parseLocaleDouble is reported as an invalid number,
                    // not passed on to the caller.
                    ValidationResult(false, getString(R.string.invalid_number_error))
                }
        }

    private fun hideWarningMessage() {
        binding.textWarningMessage.visibility = View.GONE
    }

    /**
     * Shows the label at position in the dropdown, maps the same position to the constant in
     * discountTypes, and stores it on the item. Then it switches the discount field between a "%"
     * suffix and a currency prefix and refreshes the summary. Example: position 1 sets the type to
     * discountTypes[1].
     */
    private fun selectDiscountType(position: Int, name: String) {
        binding.categoryInput.setText(name, false)
        // Throws if called before setupViews has filled discountTypes; the order in onCreate
        // guarantees it has.
        discountType = discountTypes!![position]
        lineItem?.discountType = discountType

        // Update prefix/suffix based on type
        if (discountType == "PERCENTAGE") {
            binding.inputDiscount.setPrefixText("")
            binding.inputDiscount.setSuffixText("%")
        } else {
            if (!preferencesHelper.companyCurrency.isNullOrBlank()) {
                binding.inputDiscount.setPrefixText(preferencesHelper.companyCurrency)
            }
            binding.inputDiscount.setSuffixText("")
        }
        refreshDiscountSummary()
    }

    /**
     * Writes the final amount to footerView, wrapped in the currency format only when a company
     * currency is set.
     */
    private fun showTotalPrice(totalPrice: Double) {
        // Set total price
        if (preferencesHelper.companyCurrency.isEmpty()) {
            binding.footerView.setText(
                DateFormats.PRICE_FORMAT.format(totalPrice).toString()
            )
        } else {
            binding.footerView.setText(
                binding.root.context.resources.getString(
                    R.string.currencyAmountFormat,
                    preferencesHelper.companyCurrency,
                    DateFormats.PRICE_FORMAT.format(totalPrice)
                )
            )
        }
    }

    /**
     * Takes a string resource id; showWarningMessage below takes already-formatted text. Both show
     * the same warning view.
     */
    private fun showWarning(res: Int) {
        binding.textWarningMessage.text = getString(res)
        binding.textWarningMessage.visibility = View.VISIBLE
    }

    private fun showWarningMessage(message: String) {
        binding.textWarningMessage.text = message
        binding.textWarningMessage.visibility = View.VISIBLE
    }

    /**
     * Builds the discount type dropdown from the display labels. Position 1 is chosen when the
     * current type is "PERCENTAGE" and position 0 otherwise. This only keeps the type stable if
     * discount_type_constants also holds "PERCENTAGE" at index 1. In edit mode, populateFields has
     * already set discountType from the item before this runs.
     */
    private fun setupDiscountTypes() {
        val discountTypes =
            resources.getStringArray(R.array.discount_types).toList()
        val adapter =
            ArrayAdapter(this, R.layout.dropdown_item, discountTypes)
        binding.categoryInput.setAdapter(adapter)
        if (discountType == "PERCENTAGE") {
            selectDiscountType(1, discountTypes[1])
        } else {
            selectDiscountType(0, discountTypes[0])
        }

        // Later user picks go through the same selectDiscountType path as the initial selection.
        binding.categoryInput.setOnItemClickListener { parent, view, position, id ->
            onDiscountTypeSelected(discountTypes, parent, view, position, id)
        }
    }

    private fun onDiscountTypeSelected(
        discountTypes: List<String>,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // parent, view and id are unused; only the position picks both the label and the constant.
        selectDiscountType(position, discountTypes[position])
    }

    /**
     * Registers all click handlers and text watchers. onCreate calls it before populateFields, so
     * the watchers also fire when populateFields fills the fields, and they copy those values back
     * into lineItem.
     */
    private fun bindListeners() {
        // The header views use clickListener and not this activity's onClick.
        binding.headerLayout.appBar.setOnClickListener(clickListener)
        binding.headerLayout.barrier.setOnClickListener(clickListener)
        binding.minAmountInput.setOnClickListener(this)
        binding.titleView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        // A location pick only updates selectedProductCode; the dropdown text itself changes on
        // its own.
        binding.sortInput.setOnItemClickListener { parent, view, position, id ->
            onProductItemSelected(parent, view, position, id)
        }
        // Price field validation
        val inputPrice = binding.inputPrice
        // The first three watchers only set or clear error messages on their layouts. They never
        // write to lineItem.
        inputPrice.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val (isValid, message) = validateRequiredInput(s.toString())
                if (!isValid) {
                    inputPrice.error = message
                } else {
                    inputPrice.error = null
                    inputPrice.isErrorEnabled = false
                }
            }
        })

        // Quantity field validation
        val inputQuantity = binding.inputQuantity
        inputQuantity.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val (isValid, message) = validateNumberInput(s.toString())
                if (!isValid) {
                    inputQuantity.error = message
                } else {
                    inputQuantity.error = null
                    inputQuantity.isErrorEnabled = false
                }
            }
        })

        // Discount field validation
        val inputDiscount = binding.inputDiscount
        inputDiscount.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // validateDiscountInput runs on every change, including its side effect of
                // resetting lineItem.discount to 0.0 when a fixed discount is blank.
                val (isValid, message) = validateDiscountInput(s.toString())
                if (!isValid) {
                    inputDiscount.error = message
                } else {
                    inputDiscount.error = null
                    inputDiscount.isErrorEnabled = false
                }
            }
        })

        // Stock check for catalog items. Watchers run in the order they were added, so this one
        // calls refreshDiscountSummary before the later quantity watcher has stored the new
        // quantity; that later watcher refreshes again with the updated value.
        binding.editQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A blank quantity skips both the stock check and the summary refresh here.
                if (s.toString().isNotBlank()) {
                    lineItem?.let { item ->
                        if (!item.hasNoProduct()) {
                            val product = item.product
                            product?.let { p ->
                                if (p.isAvailable) {
                                    // The warning appears only for available products when the
                                    // typed quantity is above the product's stock. Example: stock
                                    // 5 and quantity 6 shows quantityExceedsStock with 5.
                                    // Unparsable text hides the warning.
                                    val qty = try { s.toString().parseLocaleDouble() } catch (e: Exception) { null }
                                    if (qty != null && qty > p.quantity) {
                                        val warningMessage =
                                            getString(R.string.quantityExceedsStock, DateFormats.QUANTITY_FORMAT.format(p.quantity))
                                        showWarningMessage(warningMessage)
                                    } else {
                                        hideWarningMessage()
                                    }
                                }
                            }
                        } else {
                            // Custom product - remove any warning
                            hideWarningMessage()
                        }
                    }
                    // This runs even when lineItem is null; refreshDiscountSummary then does
                    // nothing.
                    refreshDiscountSummary()
                }
            }
        })
        // Keeps lineItem.discount in step with the field, treating blank as 0.0.
        binding.editDiscount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lineItem?.let {
                    val discountValue = binding.editDiscount.text.toString()
                    if (discountValue.isNotBlank()) {
                        it.discount = discountValue.parseLocaleDouble()
                    } else {
                        it.discount = 0.0
                    }
                    // Also update discountType to keep in sync
                    it.discountType = discountType
                }
                refreshDiscountSummary()
            }
        })
        // Keeps lineItem.unitPrice in step with the price field, treating blank as 0.0, then
        // redraws the totals.
        binding.editPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lineItem?.let {
                    val totalUnitPrice = binding.editPrice.text.toString()
                    if (totalUnitPrice.isNotBlank()) {
                        it.unitPrice = totalUnitPrice.parseLocaleDouble()
                    } else {
                        it.unitPrice = 0.0
                    }
                }
                refreshDiscountSummary()
            }
        })
        // This is the watcher that actually stores the quantity, with blank stored as 0.0, so that
        // later summaries use the new value.
        binding.editQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lineItem?.let { item ->
                    val quantityValue = binding.editQuantity.text.toString()
                    val qty = if (quantityValue.isNotBlank()) quantityValue.parseLocaleDouble() else 0.0
                    item.quantity = qty
                }
                refreshDiscountSummary()
            }
        })
        // Purchase price
        binding.editPurchasePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The purchase price becomes null when the field is blank or cannot be parsed, and no
            // summary refresh follows because the totals do not use it.
            override fun afterTextChanged(s: Editable?) {
                lineItem?.let {
                    val purchasePriceValue = binding.editPurchasePrice.text.toString()
                    it.purchasePrice = (if (purchasePriceValue.isNotBlank()) try {
                        purchasePriceValue.parseLocaleDouble()
                    } catch (e: Exception) {
                        null
                    } else null)
                }
            }
        })
    }

    /**
     * Maps the dropdown position to a location uid.
     */
    private fun onProductItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The position indexes the line item's own product.locationAvailability, not the products
        // field. The result is null when the line item, its product or that list is null.
        selectedProductCode =
            lineItem?.product?.locationAvailability?.get(position)?.location?.locationUid
    }

    /**
     * Requires a non-empty list, because first() would throw on an empty one. It preselects the
     * first location and stores its uid as the current choice; callers check for emptiness before
     * calling.
     */
    private fun setProducts(productList: List<ProductLocationAvailability>) {
        products = productList
        val locations = productList.map { p -> p.location.locationName }
        productAdapter =
            ArrayAdapter(this, R.layout.dropdown_item, locations)
        binding.sortInput.setAdapter(productAdapter)
        // Passing false sets the text without filtering the dropdown.
        binding.sortInput.setText(locations.first(), false)
        selectedProductCode = productList.first().location.locationUid
        binding.inputProduct.visibility = View.VISIBLE
        binding.inputProduct.clearError()
    }

    /**
     * Runs on each state change from the view model. On success with a product it attaches the
     * product to lineItem, rebuilds the location list for products and parts, and shows
     * availability warnings.
     */
    private fun observeViewModel() {
        viewModel.getState().observe(this, Observer<Resource<*>> { resource: Resource<*> ->
            binding.resource = resource
            // The state is untyped, so the data is cast to Product; loading and error states only
            // update binding.resource.
            if (resource.status === ResourceStatus.SUCCESS) {
                val product = resource.data as Product?

                if (product != null) {
                    // The loaded product replaces whatever product object the line item held
                    // before.
                    lineItem?.product = product
                    if (product.isProduct || product.isParts) {
                        if (!product.locationAvailability.isNullOrEmpty()) {
                            setProducts(
                                product.locationAvailability.orEmpty()
                            )
                        }
                        // The location already stored on the item overrides the first-location
                        // default set by setProducts, so an edited item keeps its saved location.
                        lineItem?.let {
                            binding.sortInput.setText(it.locationName, false)
                            selectedProductCode = it.locationUid
                        }
                        binding.inputProductLocation.visibility = View.VISIBLE
                    }

                    // These are the same two warnings onActivityResult shows for a freshly picked
                    // product: unavailable comes first, then zero or negative stock for products
                    // and parts only.
                    if (!product.isAvailable) {
                        showWarning(R.string.unavailableWarning)
                    } else if ((product.isProduct || product.isParts) && product.quantity <= 0) {
                        showWarning(R.string.zeroQuantityWarning)
                    }
                }
            }
        })
    }

    /**
     * Draws the summary when there is no positive discount. The discount rows are hidden but still
     * get placeholder text. The custom tax is charged on quantity times unit price: quantity 2,
     * price 50 and tax 5% give 100 + 5 = 105.
     */
    private fun showSummaryWithoutDiscount(item: SelectedEstimateItem) {
        binding.textDiscountLabel.visibility = android.view.View.GONE
        binding.textDiscount.visibility = android.view.View.GONE
        binding.textDiscountLabel.text = getString(R.string.discountLabel)
        binding.textDiscount.text = getString(R.string.noDiscountText)
        val currency = preferencesHelper.companyCurrency
        // The subtotal shown is quantity times unit price.
        binding.countView.text = if (currency.isEmpty()) DateFormats.PRICE_FORMAT.format(item.unitPrice * item.quantity).toString()
        else getString(R.string.currencyAmountFormat, currency, DateFormats.PRICE_FORMAT.format(item.unitPrice * item.quantity))
        val qty = item.quantity
        val rate = item.unitPrice
        val lineTaxItem = item.tax
        // Update tax-related views based on tax settings
        if (item.hasCustomTax == true && lineTaxItem != null) {
            binding.textCustomTaxLabel.visibility = android.view.View.VISIBLE
            binding.textCustomTaxValue.visibility = android.view.View.VISIBLE
            val taxName = lineTaxItem.taxName
            val taxRate = lineTaxItem.taxRate
            // The tax rate is a percentage applied to the undiscounted subtotal.
            val taxAmt = taxRate * (qty * rate) / 100
            val formattedTaxRate = DateFormats.PRICE_FORMAT.format(taxRate)
            if (taxName.isNullOrBlank()) {
                val taxDisplay = getString(R.string.customTaxRateFormat, formattedTaxRate)
                binding.textCustomTaxLabel.text = taxDisplay
            } else {
                val taxDisplay = getString(R.string.customTaxFormat, taxName, formattedTaxRate)
                binding.textCustomTaxLabel.text = taxDisplay
            }
            val taxCurrency = preferencesHelper.companyCurrency
            binding.textCustomTaxValue.text = if (taxCurrency.isEmpty()) DateFormats.PRICE_FORMAT.format(taxAmt).toString()
            else getString(R.string.currencyAmountFormat, taxCurrency, DateFormats.PRICE_FORMAT.format(taxAmt))
            // The footer total is the subtotal plus the tax amount.
            val totalPrice = taxAmt + qty * rate
            showTotalPrice(totalPrice)
        } else {
            binding.textCustomTaxLabel.visibility = android.view.View.GONE
            binding.textCustomTaxValue.visibility = android.view.View.GONE
            binding.textCustomTaxLabel.text = getString(R.string.noCustomTaxLabel)
            binding.textCustomTaxValue.text = getString(R.string.noDiscountText)
            val totalPrice = qty * rate
            showTotalPrice(totalPrice)
        }
        // Update quantity display
        if (item.quantity > 1) {
            // Quantities above 1 show the formatted quantity with its unit; 1 or less shows a
            // fixed text.
            binding.errorView.text = getString(
                R.string.quantityFormat,
                LineItemText.formatQuantity(
                    item.quantity,
                    item.uom
                )
            )
        } else {
            binding.errorView.text = getString(R.string.quantityOnlyText)
        }
    }

    /**
     * Recomputes every summary view from lineItem and does nothing while it is null. A null
     * discount or a discount of 0 or less goes to showSummaryWithoutDiscount. A positive discount
     * is shown as a percentage or as a fixed amount, and tax is applied after the discount.
     */
    private fun refreshDiscountSummary() {
        lineItem?.let { item ->
            val discount = item.discount ?: run {
                showSummaryWithoutDiscount(item)
                return
            }

            if (discount > 0) {
                // Show discount section
                binding.textDiscountLabel.visibility = android.view.View.VISIBLE
                binding.textDiscount.visibility = android.view.View.VISIBLE

                // Update quantity display
                if (item.quantity > 1) {
                    binding.errorView.text = getString(
                        R.string.quantityFormat,
                        LineItemText.formatQuantity(
                            item.quantity,
                            item.uom
                        )
                    )
                } else {
                    binding.errorView.text = getString(R.string.quantityOnlyText)
                }

                val currency = preferencesHelper.companyCurrency
                binding.countView.text = if (currency.isEmpty()) {
                    DateFormats.PRICE_FORMAT.format(item.unitPrice * item.quantity).toString()
                } else {
                    getString(
                        R.string.currencyAmountFormat,
                        currency,
                        DateFormats.PRICE_FORMAT.format(item.unitPrice * item.quantity)
                    )
                }

                // Calculate discount amount
                val newDiscountValue = if (item.discountType == "PERCENTAGE") {
                    // A percentage is converted to an amount of the subtotal. Quantity 2, price 50
                    // and 10% give 2 × 50 × 10 / 100 = 10.
                    val percentage = (item.quantity * item.unitPrice * discount) / 100

                    binding.textDiscountLabel.text = getString(
                        R.string.discountPercentLabel,
                        DateFormats.PRICE_FORMAT.format(discount)
                    )
                    percentage
                } else {
                    discount
                }

                // Update discount amount display
                binding.textDiscount.text = if (preferencesHelper.companyCurrency.isEmpty()) {
                    " - ${DateFormats.PRICE_FORMAT.format(newDiscountValue)}"
                } else {
                    " - ${
                        getString(
                            R.string.currencyAmountFormat,
                            preferencesHelper.companyCurrency,
                            DateFormats.PRICE_FORMAT.format(newDiscountValue)
                        )
                    }"
                }

                // Calculate final price
                val finalPrice = (item.quantity * item.unitPrice) - newDiscountValue
                val qty = item.quantity
                val rate = item.unitPrice
                val lineTaxItem = item.tax
                // Update tax-related views based on tax settings
                if (item.hasCustomTax == true && lineTaxItem != null) {
                    binding.textCustomTaxLabel.visibility = android.view.View.VISIBLE
                    binding.textCustomTaxValue.visibility = android.view.View.VISIBLE
                    val taxName = lineTaxItem.taxName
                    val taxRate = lineTaxItem.taxRate
                    // Unlike the no-discount path, tax here is charged on the discounted price.
                    // With the example above, (100 − 10) × 5 / 100 = 4.5.
                    val taxAmt = taxRate * finalPrice / 100
                    val formattedTaxRate = DateFormats.PRICE_FORMAT.format(taxRate)
                    if (taxName.isNullOrBlank()) {
                        val taxDisplay = getString(R.string.customTaxRateFormat, formattedTaxRate)
                        binding.textCustomTaxLabel.text = taxDisplay
                    } else {
                        val taxDisplay =
                            getString(R.string.customTaxFormat, taxName, formattedTaxRate)
                        binding.textCustomTaxLabel.text = taxDisplay
                    }
                    val taxCurrency = preferencesHelper.companyCurrency
                    binding.textCustomTaxValue.text = if (taxCurrency.isEmpty()) DateFormats.PRICE_FORMAT.format(
                        taxAmt
                    ).toString()
                    else getString(
                        R.string.currencyAmountFormat,
                        taxCurrency,
                        DateFormats.PRICE_FORMAT.format(taxAmt)
                    )
                    // Continuing the example, the total shown is 4.5 + 90 = 94.5.
                    val totalPrice = taxAmt + finalPrice
                    showTotalPrice(totalPrice)
                } else {
                    binding.textCustomTaxLabel.visibility = android.view.View.GONE
                    binding.textCustomTaxValue.visibility = android.view.View.GONE
                    binding.textCustomTaxLabel.text = getString(R.string.noCustomTaxLabel)
                    binding.textCustomTaxValue.text = getString(R.string.noDiscountText)
                    // Without a custom tax, the total is simply the subtotal minus the discount
                    // amount.
                    showTotalPrice((item.unitPrice * item.quantity) - newDiscountValue)
                }

            } else {
                showSummaryWithoutDiscount(item)
            }
        }
    }

    /**
     * Writes the field values into the item just before it is returned. It runs only after
     * validateInputs has passed, so the quantity and price fields hold parsable numbers here.
     */
    private fun fillLineItem(item: SelectedEstimateItem) {

        // Set the discount type
        item.discountType = discountType

        val discountText = binding.editDiscount.text.toString()
        // A blank discount is stored as 0.0, whatever the discount type.
        item.discount = if (discountText.isNotBlank()) discountText.parseLocaleDouble() else 0.0


        // Set the location for items that need one
        if (item.isProductActive() || item.isProductTracked()) {
            // Location fields are overwritten only for items needing a location; other items keep
            // whatever they already had.
            item.locationUid = selectedProductCode
            item.locationName = binding.sortInput.text.toString()
        }
        // Set quantity
        val quantity = binding.editQuantity.text.toString().parseLocaleDouble()
        // No fallback for bad input here; this relies on validateNumberInput having accepted the
        // text.
        item.quantity = quantity

        item.description = binding.maxAmountInput.text.toString()

        // Set unit price
        val totalPrice = binding.editPrice.text.toString().parseLocaleDouble()
        item.unitPrice = totalPrice
    }

    /**
     * Fills the form from an existing item. discountType is set first so that the discount
     * watcher, which fires on the setText below, stores the matching type back on the item.
     */
    private fun populateFields(item: SelectedEstimateItem) {
        binding.minAmountInput.setText(item.name)
        // setupDiscountTypes, called later in onCreate, reads this value to pick the starting
        // dropdown entry.
        discountType = item.discountType
        binding.editPrice.setText(
            DateFormats.PRICE_FORMAT.format(
                item.unitPrice
            )
        )
        binding.editDiscount.setText(
            DateFormats.PRICE_FORMAT.format(
                item.discount
            )
        )
        binding.maxAmountInput.setText(item.description)
        binding.actionButton.isEnabled = true
        binding.actionButton.text = getString(R.string.saveButtonLabel)
        // The quantity uses QUANTITY_FORMAT while prices use PRICE_FORMAT.
        binding.editQuantity.setText(
            DateFormats.QUANTITY_FORMAT.format(
                item.quantity
            )
        )

        // Load product details if the item has a product
        val productUid = item.productUid
        // Items linked to a catalog product reload its details, and the observer then fills the
        // locations. Items without one are treated as custom: no location, the purchase price
        // field is visible, and the state becomes success right away.
        if (!productUid.isNullOrBlank()) {
            viewModel.loadProductDetail(productUid)
        } else {
            // Clear location selection and type-specific UI for custom products without productId
            clearProductSelection()

            binding.textInputPurchasePrice.visibility = View.VISIBLE
            if (item.purchasePrice != null) {
                binding.editPurchasePrice.setText(
                    DateFormats.PRICE_FORMAT.format(item.purchasePrice)
                )
            }
            binding.resource = Resource.success(null)
        }


        binding.setLoading(true)
    }

    /**
     * Checks price, then quantity, then discount, and then the location for active or tracked
     * products. It stops at the first failure and puts the error only on that field.
     */
    private fun validateInputs(item: SelectedEstimateItem): Boolean {
        val quantity = binding.editPrice.text.toString()
        var result = validateRequiredInput(quantity)
        if (!result.isValid) {
            binding.inputPrice.error = result.message
            return false
        }
        val systemCode = binding.editQuantity.text.toString()
        result = validateNumberInput(systemCode)
        if (!result.isValid) {
            binding.inputQuantity.error = result.message
            return false
        }
        val discount = binding.editDiscount.text.toString()
        result = validateDiscountInput(discount)
        if (!result.isValid) {
            binding.inputDiscount.error = result.message
            return false
        }

        // A location is required only for active or tracked products.
        if ((item.isProductActive() || item.isProductTracked()) && (selectedProductCode.isNullOrBlank())) {
            binding.inputProductLocation.error = getString(R.string.productLocationRequired)
            return false
        }

        return true
    }

    /**
     * Routes the three clickable views registered with this listener in bindListeners.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                // Opens the product picker. Its result comes back in onActivityResult under
                // PRODUCT_REQ_CODE, with the product in the PRODUCT_ITEM extra.
                R.id.minAmountInput -> {
                    navigator.createIntent(
                        ViewIntent.EmptyState()
                    ).also {
                        startActivityForResult(
                            it,
                            PRODUCT_REQ_CODE
                        )
                    }
                }

                // Opens the custom item dialog; a confirmed entry reaches onPriceConfirmed through
                // the listener interface this activity implements.
                R.id.titleView -> {
                    val dialog = PriceEditDialog()
                    dialog.show(supportFragmentManager, "CUSTOM_ITEM_FRAGMENT")
                }

                // Saving requires a line item. The item is validated, filled from the fields and
                // returned with RESULT_OK, and the activity finishes.
                R.id.actionButton -> {
                    lineItem?.let { item ->
                        if (validateInputs(item)) {
                            fillLineItem(item)
                            val data = Intent()
                            data.putExtra(SELECTED_ESTIMATE_ITEM_EXTRA, item)
                            setResult(RESULT_OK, data)
                            finish()
                        }
                    } ?: run {
                        // With no line item yet, a long snackbar with an invalid input message is
                        // shown and the activity stays open.
                        val root = binding.root
                        val message = root.resources.getString(R.string.invalidInputMessage)
                        val severity = Severity.DEFAULT
                        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                        if (severity == Severity.ERROR) {
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
                        }
                        // Let long messages wrap over several lines
                        val textView = snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
                        // Allows up to five lines of text so longer messages are not cut off.
                        textView?.maxLines = 5
                        snackbar.show()
                    }
                }
            }
        }
    }

    /**
     * Turns the line item into a custom item. An existing item loses its product link, product,
     * image and catalog productUid, while productId takes the passed value. Otherwise a new item
     * is built from the name, the current quantity text, the passed productUid and the purchase
     * price.
     */
    override fun onPriceConfirmed(productUid: String, selectedProductName: String, purchasePrice: Double?) {
        // Use existing line item if available, otherwise create a new one
        val item = lineItem
        if (item != null) {
            // Update existing line item
            item.productId = productUid
            item.name = selectedProductName
            // Clearing productUid makes populateFields and onBackClicked treat the item as custom
            // and skip loading product details.
            item.productUid = null
            item.product = null
            item.image = null
            item.purchasePrice = purchasePrice
        } else {
            // Create a new line item
            val quantity = binding.editQuantity.text.toString().let {
                it.parseLocaleDouble()
            }
            // Without a catalog product, only the name, the quantity, the passed uid and the
            // purchase price are set on the new item.
            lineItem = SelectedEstimateItem(
                null,
                selectedProductName,
                quantity,
                0.0,
                null,
                productUid,
                null,
                purchasePrice = purchasePrice
            )
        }
        // Update UI to reflect selection
        binding.minAmountInput.setText(selectedProductName)
        binding.textInputPurchasePrice.visibility = View.VISIBLE
        if (purchasePrice != null) {
            binding.editPurchasePrice.setText(
                DateFormats.PRICE_FORMAT.format(purchasePrice)
            )
        }
        binding.actionButton.isEnabled = true
        binding.setLoading(true)
        binding.textWarningMessage.visibility = View.GONE
        // Clear location selection as this is a custom product
        clearProductSelection()
    }

    /**
     * After the base handling, the product details are reloaded for catalog items, so the observer
     * restores their locations and warnings.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        lineItem?.productUid?.let {
            viewModel.loadProductDetail(it)
        }
    }

    /**
     * Handles the product picker result. If the picked product matches an item already on the
     * estimate by productUid, that item is loaded for editing. Otherwise a new line item is built
     * from the product and the current quantity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PRODUCT_REQ_CODE && resultCode == RESULT_OK) {
            val product: Product? = data?.getParcelableExtra(PRODUCT_ITEM)
            // This replaces any line item built earlier in this screen, even when no match is
            // found.
            lineItem = selectedItems.firstOrNull { it.productUid == product?.productUid }
            // Purchase price is only shown for custom items, so it is hidden for a catalog pick.
            binding.textInputPurchasePrice.visibility = View.GONE
            if (product != null && lineItem != null) {
                populateFields(requireNotNull(lineItem))

            } else if (product != null) {
                binding.setLoading(true)

                // An unparsable quantity becomes 0.0 rather than failing the pick.
                val qty = try {
                    binding.editQuantity.text.toString().parseLocaleDouble()
                } catch (e: Exception) {
                    0.0
                }
                lineItem = product.fromProductWithQuantity(qty)

                binding.minAmountInput.setText(product.productName)
                binding.editPrice.setText(
                    DateFormats.PRICE_FORMAT.format(
                        product.price ?: 0
                    )
                )
                binding.maxAmountInput.setText(product.productDescription)
                binding.actionButton.isEnabled = true
                binding.inputProductLocation.clearError()
                hideWarningMessage()

                // Show appropriate warning based on availability and stock
                val isAvailable = product.isAvailable
                if (!isAvailable) {
                    showWarning(R.string.unavailableWarning)
                } else if ((product.isProduct || product.isParts) && product.quantity <= 0) {
                    showWarning(R.string.zeroQuantityWarning)
                }

                // Products and parts need a location, so any earlier choice is cleared before the
                // new product's locations are loaded.
                if (product.isProduct || product.isParts) {
                    selectedProductCode = null
                    // Both a null and an empty availability list show noLocationsError, but only
                    // the non-null case makes the location field visible.
                    if (product.locationAvailability == null) {
                        binding.inputProductLocation.error = getString(R.string.noLocationsError)
                        binding.sortInput.setText("", true)
                        binding.sortInput.setAdapter(null)
                    } else {
                        // Clearing the text first means setProducts fills the dropdown from an
                        // empty field before it preselects the first location.
                        if (product.locationAvailability.orEmpty().isNotEmpty()) {
                            binding.sortInput.setText(null, false)
                            setProducts(product.locationAvailability.orEmpty())
                        } else {
                            binding.inputProductLocation.error = getString(R.string.noLocationsError)
                            binding.sortInput.setText("", true)
                            binding.sortInput.setAdapter(null)
                        }
                        binding.inputProductLocation.visibility = View.VISIBLE
                    }
                } else {
                    clearProductSelection()
                }

                // The summary is refreshed once at the end because the new line item was assigned
                // after the field texts were set.
                refreshDiscountSummary()
            }
        }
        // super is called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The order matters: the view model must exist before observeViewModel, and the listeners must
     * be bound before populateFields so that its setText calls feed lineItem. setupDiscountTypes
     * runs last so it can read the discountType that populateFields set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[AddEstimateItemViewModel::class.java]
        setupViews()
        bindListeners()
        observeViewModel()
        // In edit mode the item comes from EDIT_OBJECT_EXTRA and is assigned before
        // populateFields, so the watchers that fire during filling update this same object.
        if (intent.action == ADD_EDIT_ITEM) {
            lineItem =
                intent.getParcelableExtra(
                    EDIT_OBJECT_EXTRA
                )
            lineItem?.let { populateFields(it) }
        }
        setupDiscountTypes()

    }

    /**
     * The toolbar home button goes through onBackPressed, and the call still returns the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Action strings select new or edit mode in setupViews and onCreate; the extras keys are
     * shared with callers and with the product picker.
     */
    companion object {
        const val ADD_NEW_ITEM = "NEW_ITEM"
        const val EDIT_OBJECT_EXTRA = "EDIT_OBJECT"
        const val ADD_EDIT_ITEM = "EDIT_ITEM"
        const val SELECTED_ESTIMATE_ITEM_EXTRA = "SELECTED_ESTIMATE_ITEM"
        const val PRODUCT_ITEM = "PRODUCT_ITEM"
        /**
         * Request code that ties the product picker launched in onClick to its handling in
         * onActivityResult.
         */
        const val PRODUCT_REQ_CODE = 911
        const val SELECTED_ESTIMATE_ITEMS_LIST_EXTRA = "SELECTED_ESTIMATE_ITEMS_LIST"

        /**
         * Starts new-item mode. The list of items already on the estimate lets a repeated product
         * pick edit the existing entry.
         */
        fun newIntent(
            context: Context,
            selectedEstimateItems: ArrayList<SelectedEstimateItem>?
        ): Intent {
            return Intent(
                context,
                (AddEstimateItemActivity::class.java)
            ).apply {
                putParcelableArrayListExtra(SELECTED_ESTIMATE_ITEMS_LIST_EXTRA, selectedEstimateItems)
                action = ADD_NEW_ITEM
            }
        }

        /**
         * Starts edit mode with the item to change; no list of selected items is passed in this
         * mode.
         */
        fun newEditIntent(context: Context, selectedEstimateItem: SelectedEstimateItem): Intent {
            return Intent(context, AddEstimateItemActivity::class.java).apply {
                action = ADD_EDIT_ITEM
                putExtra(EDIT_OBJECT_EXTRA, selectedEstimateItem)
            }
        }
    }

    /**
     * Fixed name for this screen, returned to BaseActivity.
     */
    override fun getScreenName(): String {
        return "ADD_ESTIMATE_INVOICE_ITEM"
    }

    /**
     * Injected dependencies: viewModelFactory must be set before onCreate creates the view model,
     * and navigator builds the product picker intent in onClick.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver
}
