/*
 * Fragment for editing one job product's price and quantity. newInstance stores the product in the
 * arguments, and onViewCreated reads it back, fills the fields, then attaches live validation and
 * the button listeners. Tapping save runs validateInput, which stops at the first failing field.
 * If the quantity exceeds the stock figure from resolveMinPrice, it opens a confirmation alert
 * instead of saving. Saving, whether direct or confirmed, hands the parsed quantity and price to a
 * parent fragment implementing LocationListener, then dismisses.
 */
package app.jobdetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.chat.ValidationResult
import app.chat.parseLocaleDouble
import app.chat.showIme
import formatting.DateFormats
import formatting.LineItemText
import app.jobs2.JobProduct
import app.order.media.DecimalInputFilter
import app.order.media.QuantityFormatter
import app.prefs.PreferencesHelper
import app.res.JobDetailStringRes
import app.res.JobDetailViewIds
import app.res.LayoutIds
import ui.base.BaseBindingFragment
import app.ui.binding2.FormBindingBase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class ProductEditDialog : BaseBindingFragment<FormBindingBase>(), View.OnClickListener {

  @Inject
  lateinit var preferencesHelper: PreferencesHelper

  /**
   * Assigned in onViewCreated before populateFields runs, so touching it any earlier throws.
   */
  private lateinit var selectedProduct: JobProduct

  companion object {
    /**
     * The argument key must match the one read in onViewCreated, or the fragment throws on
     * creation.
     */
    fun newInstance(product: JobProduct): ProductEditDialog {
      return ProductEditDialog().apply {
        arguments = Bundle().apply {
          putParcelable("SELECTED_PRODUCT", product)
        }
      }
    }
  }

  // The stock at the product's location when it has its own availability entry, else the detail's available quantity.
  private fun resolveMinPrice(product: JobProduct): Double {
    // A null or blank locationUid skips the lookup. For example, uid "A" with an availability
    // entry for A holding 5 gives 5.0. With no matching entry and availableQuantity 12 it gives
    // 12.0, and with no productDetail it gives 0.0.
    if (!product.locationUid.isNullOrBlank()) {
      val availability = product.productDetail?.locationAvailability
          ?.firstOrNull { it.location.locationUid == product.locationUid }
      if (availability != null) return availability.quantity
    }
    return product.productDetail?.availableQuantity ?: 0.0
  }

  private fun populateFields() {
    // Both inputs accept at most two digits after the decimal separator.
    binding.editQuantity.filters = arrayOf(
      DecimalInputFilter(digitsAfterDecimal = 2))
    binding.editPrice.filters = arrayOf(
      DecimalInputFilter(digitsAfterDecimal = 2))
    val uom = preferencesHelper.getCurrency()
    binding.textProductName.text = selectedProduct.productName
    // With no currency configured, the price field gets no prefix.
    if (!uom.isNullOrBlank()) binding.inputPrice.prefixText = preferencesHelper.getCurrency() + " "
    if (!selectedProduct.locationName.isNullOrBlank()) {
      binding.textProductLocation.text = selectedProduct.locationName
      binding.textProductLocation.visibility = View.VISIBLE
    } else {
      binding.textProductLocation.visibility = View.GONE
    }
    selectedProduct.price?.let { price ->
      binding.editPrice.setText(DateFormats.priceFormat.format(price))
      // The catalogue price is shown as a hint only when the line has its own price and the two
      // differ. For example, a line price of 10 and a detail price of 12 shows 12, with the
      // currency unit if one is set.
      selectedProduct.productDetail?.price?.takeIf { it != price }?.let { detailPrice ->
        val priceStr = if (uom.isNullOrBlank()) DateFormats.priceFormat.format(detailPrice)
          else binding.root.context.resources.getString(JobDetailStringRes.PRICE_WITH_UNIT, uom, DateFormats.priceFormat.format(detailPrice))
        binding.inputPrice.helperText = requireContext().getString(JobDetailStringRes.PRICE_HELPER, priceStr)
      }
    }
    selectedProduct.quantity?.let { binding.editQuantity.setText(DateFormats.quantityFormat.format(it)) }
    val minQty = resolveMinPrice(selectedProduct)
    // The quantity hint shows the same stock figure that validateInput compares against, with the
    // product's unit.
    binding.inputQuantity.helperText = QuantityFormatter.formatQuantity(requireContext(),
      LineItemText.format(minQty, selectedProduct.uom))
    binding.editPrice.showIme()
  }

  /**
   * Price is checked before quantity, so only one field error appears per attempt.
   */
  private fun validateInput(): Boolean {
    val priceResult = checkPrice(binding.editPrice.text.toString())
    if (!priceResult.isValid) { binding.inputPrice.error = priceResult.message; return false }
    val qtyResult = checkQuantity(binding.editQuantity.text.toString())
    if (!qtyResult.isValid) { binding.inputQuantity.error = qtyResult.message; return false }
    val minQty = resolveMinPrice(selectedProduct)
    // Parsing cannot throw here, because checkQuantity already rejected unparseable text. For
    // example, with stock 5, entering 7 opens the confirm alert and blocks the direct save.
    if (binding.editQuantity.text.toString().parseLocaleDouble() > minQty) { showConfirmDialog(); return false }
    return true
  }

  private fun checkPrice(text: String): ValidationResult =
    if (text.isBlank()) ValidationResult(false, getString(JobDetailStringRes.PRICE_REQUIRED))
      else ValidationResult(true, "")

  private fun checkQuantity(text: String): ValidationResult {
    if (text.isBlank()) return ValidationResult(false, getString(JobDetailStringRes.QUANTITY_REQUIRED))
    return try {
      // Only an exact zero is rejected here; any exception from parsing yields the parse-error
      // message.
      if (text.parseLocaleDouble() == 0.0) ValidationResult(false, getString(JobDetailStringRes.QUANTITY_NOT_ZERO))
      else ValidationResult(true, "")
    } catch (_: Exception) {
      ValidationResult(false, getString(JobDetailStringRes.QUANTITY_PARSE_ERROR))
    }
  }

  /**
   * Errors update on every edit, and turning isErrorEnabled off when valid removes the error space
   * under the field.
   */
  private fun attachTextWatchers() {
    binding.inputPrice.editText?.addTextChangedListener(object : android.text.TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: android.text.Editable?) {
        val (isValid, message) = checkPrice(s.toString())
        if (isValid) { binding.inputPrice.error = null; binding.inputPrice.isErrorEnabled = false }
        else binding.inputPrice.error = message
      }
    })
    binding.inputQuantity.editText?.addTextChangedListener(object : android.text.TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: android.text.Editable?) {
        val (isValid, message) = checkQuantity(s.toString())
        if (isValid) { binding.inputQuantity.error = null; binding.inputQuantity.isErrorEnabled = false }
        else binding.inputQuantity.error = message
      }
    })
    // Both buttons route through onClick, which dispatches by view id.
    binding.saveButton.setOnClickListener(this)
    binding.cancelButton.setOnClickListener(this)
  }

  /**
   * Confirming saves the over-stock quantity without re-running validation, while declining closes
   * only the alert and leaves the editor open.
   */
  private fun showConfirmDialog() {
    MaterialAlertDialogBuilder(requireActivity())
      .setTitle(JobDetailStringRes.CONFIRM_TITLE)
      .setMessage(JobDetailStringRes.CONFIRM_MESSAGE)
      .setPositiveButton(JobDetailStringRes.POSITIVE_BUTTON) { d, w -> onConfirmClicked(d, w) }
      .setNegativeButton(JobDetailStringRes.NEGATIVE_BUTTON) { d, w -> onCancelClicked(d, w) }
      .show()
  }

  private fun onConfirmClicked(d: DialogInterface, w: Int) { sendResultToParent(); dismiss() }

  private fun onCancelClicked(d: DialogInterface, w: Int) { d.dismiss() }

  /**
   * If the parent is missing or not a LocationListener, nothing is delivered, yet callers still
   * dismiss.
   */
  private fun sendResultToParent() {
    ((parentFragment as? LocationListener))?.onLocationSelected(
      binding.editQuantity.text.toString().parseLocaleDouble(),
      binding.editPrice.text.toString().parseLocaleDouble())
  }

  override fun getLayoutId(): Int = LayoutIds.PRODUCT_EDIT_DIALOG

  override fun onClick(v: View?) {
    when (v?.id) {
      // The dialog closes only after validation passes; otherwise it stays open showing an error
      // or the confirm alert.
      JobDetailViewIds.SAVE_BUTTON -> { if (validateInput()) { sendResultToParent(); dismiss() } }
      JobDetailViewIds.CANCEL_BUTTON -> dismiss()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing product argument is a hard failure rather than an empty form.
    selectedProduct = arguments?.getParcelable<JobProduct>("SELECTED_PRODUCT")
      ?: throw IllegalArgumentException("Product must not be null")
    populateFields()
    attachTextWatchers()
  }

  override fun onActionClicked() { }
}
