package zuper.features.invoice.newinvoice

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import app.includes.AppColors
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import formatting.DateFormats
import utils.ToastUtils
import app.config2.ConfigManager
import customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import dateselection.DateSelectionListener
import app.common.DateUtils2
import estimate.EstimateDetail
import fieldlistener.FieldActionListener
import app.form.FormItem
import app.form.ValidationType
import app.form.adapter.FormAdapter
import form.view.FormCallback
import formlistener.FormItemListener
import formlistener.ImageLoader
import app.helpers.AppUtils
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import itemclick.FormItemClickListener
import app.estimate2.EstimateItemAdapter
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import logging.Logger
import app.master.MasterCustomField
import app.products.form.ProductSelectionListener
import strings.StringIds
import tax.Tax
import app.di.invoice.NewInvoiceViewModel

/**
 * Implements each listener itself so the activity can be handed to
 * CustomFieldUtils.registerCallbacks in every role.
 */
class NewInvoiceActivity : BaseActivity(), View.OnClickListener, FormCallback, DateSelectionListener,
    FormItemClickListener, CustomFieldListener, ProductSelectionListener, FieldActionListener {

    @Inject
    lateinit var appConfig: NavigationResolver

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var businessProfile: EstimateDetail? = null
    private var invoice: InvoiceDetail? = null

    private var invoiceId: String? = null
    private var referenceId: String? = null

    /**
     * Seeds both pickers and applyDefaultDueDate. These are 0 until set, and the month is
     * zero-based as in Calendar.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0

    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private var dateFieldIndex = -1
    /**
     * Stays -1 until a file pick starts from a custom field.
     */
    private var editingIndex: Int = -1

    private lateinit var viewModel: NewInvoiceViewModel
    private var itemsAdapter: EstimateItemAdapter? = null
    private var attachmentAdapter: FormAdapter? = null

    /**
     * Every entry is charged in recalculateTotals and drawn as its own footer row.
     */
    private val appliedTaxItems: MutableList<Tax> = ArrayList()

    private val extraFields: MutableList<MasterCustomField> = ArrayList()

    private var invoiceFormatter: InvoicePaymentTerm? = null

    private var discountAmount = 0.0
    private var nonTaxableAmount = 0.0
    private var taxableAmount = 0.0
    private var taxAmount = 0.0
    private var subtotal = 0.0
    private var balanceDue = 0.0

    private fun recalculateTotals() {
        // These are reset before the loop so repeated recalculation does not add onto earlier
        // totals. taxAmount is assigned outright below, so it needs no reset.
        discountAmount = 0.0
        nonTaxableAmount = 0.0
        taxableAmount = 0.0

        itemsAdapter?.estimateItems?.forEach { lineItem ->
            if (lineItem.hasCustomTax == true && lineItem.tax != null) {
                val lineSubtotal = lineItem.unitPrice * lineItem.quantity - lineItem.discountAmount
                val lineTaxAmount = lineSubtotal * lineItem.tax!!.taxRate / 100
                setDiscountAmount(grandTotal + (lineSubtotal + lineTaxAmount))
            } else {
                val lineSubtotal = lineItem.unitPrice * lineItem.quantity - lineItem.discountAmount
                setTaxAmount(taxTotal + lineSubtotal)
            }
            setBaseAmount(amountDue + lineItem.discountAmount)
        }

        var itemTaxTotal = 0.0

        // Each applied tax is a percentage of taxTotal. With taxTotal 200 and rates 5 and 10 this
        // gives 10 + 20 = 30.
        appliedTaxItems.forEach { tax ->
            itemTaxTotal += (taxTotal * tax.taxRate) / 100
        }
        subtotal = nonTaxableAmount + taxableAmount
        // With subtotal 300 and itemTaxTotal 30, balanceDue is 330.
        balanceDue = subtotal + itemTaxTotal
        taxAmount = itemTaxTotal

        val currencySymbol = preferencesHelper.getCurrencySymbol()
        // With no currency symbol the bare formatted number is shown. Otherwise currencyAmount
        // combines the symbol and the number.
        if (currencySymbol.isNullOrEmpty()) {
            binding.refundText.text = DateFormats.currencyFormat.format(balanceDue)
            binding.shippingText.text = DateFormats.currencyFormat.format(subtotal)
            binding.emailText.text = DateFormats.currencyFormat.format(discountAmount)
        } else {
            binding.refundText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(balanceDue)
            )
            binding.shippingText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(subtotal)
            )
            binding.emailText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(discountAmount)
            )
        }

        // Runs after the totals so the footer rows match the current appliedTaxItems.
        rebuildLineItems()
    }

    private fun rebuildLineItems() {
        // Old rows are cleared first; without this every recalculation would append a duplicate
        // row per tax.
        binding.footerLayout.removeAllViews()
        appliedTaxItems.forEach { tax -> addTaxRow(tax) }
    }

    private fun showIssueDatePicker() {
        val datePicker = DatePickerDialog(
            this,
            { _, year, month, day ->
                val calendar = Calendar.getInstance()
                // set() zeroes hour, minute and second so the date means local midnight of the
                // picked day, but it leaves milliseconds from getInstance() in place.
                calendar.set(year, month, day, 0, 0, 0)
                // The view model gets a UTC string while the field shows local format. Near
                // midnight the two can name different calendar days.
                val str1 = DateUtils2.formatUtcDateTime(calendar.time)
                viewModel.setIssueDate(str1)
                try {
                    binding.emailInput.setText(DateUtils2.localDateFormat.format(calendar.time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            },
            selectedYear, selectedMonth, selectedDay
        )
        val todayCal = Calendar.getInstance()
        // minDate is the current instant, so past days cannot be picked but today still can.
        datePicker.datePicker.minDate = todayCal.timeInMillis
        datePicker.show()
    }

    private fun showDueDatePicker() {
        val datePicker = DatePickerDialog(
            this,
            { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day, 0, 0, 0)
                val str1 = DateUtils2.formatUtcDateTime(calendar.time)
                viewModel.setProjectId(str1)
                try {
                    binding.addressInput.setText(DateUtils2.localDateFormat.format(calendar.time))
                    // applyPaymentTerms shifts this same calendar in place, so the due date has to
                    // be formatted into addressInput first.
                    applyPaymentTerms(calendar)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            },
            selectedYear, selectedMonth, selectedDay
        )
        val todayCal = Calendar.getInstance()
        datePicker.datePicker.minDate = todayCal.timeInMillis
        datePicker.show()
    }

    private fun applyDefaultDueDate() {
        val calendar = Calendar.getInstance()
        calendar.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0)
        val str1 = DateUtils2.formatUtcDateTime(calendar.time)
        viewModel.setProjectId(str1)
        binding.addressInput.setText(DateUtils2.localDateFormat.format(calendar.time))
        // Payment terms are applied only while emailInput is empty, so an issue date already
        // entered is not overwritten.
        if (binding.emailInput.text.toString().isEmpty()) {
            applyPaymentTerms(calendar)
        }
    }

    /**
     * Does nothing when invoiceFormatter is null. Otherwise it adds noOfDays to the caller's
     * calendar and writes the result as the issue date. DAY_OF_MONTH rolls over months, so Jan 10
     * plus 30 days gives Feb 9.
     */
    private fun applyPaymentTerms(calendar: Calendar) {
        invoiceFormatter?.let { paymentTerm ->
            calendar.add(Calendar.DAY_OF_MONTH, paymentTerm.noOfDays)
            val str1 = DateUtils2.formatUtcDateTime(calendar.time)
            viewModel.setIssueDate(str1)
            binding.emailInput.setText(DateUtils2.localDateFormat.format(calendar.time))
        }
    }

    private fun setLineAmountLabel(lineNumber: Int, amount: Double) {
        val currencySymbol = preferencesHelper.getCurrencySymbol()
        val amountText = if (currencySymbol.isNullOrEmpty()) {
            DateFormats.currencyFormat.format(amount).toString()
        } else {
            resources.getString(
                StringIds.currencyAmount,
                preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(amount),
            )
        }
        // Shown as "#<lineNumber> - <amount>", where the amount is formatted with or without the
        // symbol as in recalculateTotals.
        binding.phoneInput.setText("#$lineNumber - $amountText")
    }

    private fun refreshFormItems() {
        val formItems = ArrayList<FormItem<*>>()

        // The form is built only when there are custom fields. The adapter is created once and
        // then refilled; with no fields it is cleared.
        if (extraFields.isNotEmpty()) {
            val items = CustomFieldUtils.createFormFields(
                this,
                extraFields,
                isReadOnly = !isEditMode,
            )
            formItems.addAll(items)

            if (attachmentAdapter == null) {
                setupFormAdapter(formItems)
            } else {
                attachmentAdapter?.setItems(formItems)
            }
        } else {
            attachmentAdapter?.clearItems(true)
        }
    }

    private fun setupFormAdapter(formItems: ArrayList<FormItem<*>>) {
        // Other Details Form Adapter
        attachmentAdapter = FormAdapter(
            this, formItems, binding.recyclerOtherDetails, 2,
            false,
            object : FormItemListener {

                override fun onMaxLengthViolated(position: Int, formItem: FormItem<*>) {
                    super.onMaxLengthViolated(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(StringIds.maxLengthError, formItem.maxLength.toString(), formItem.question),
                        1
                    )
                }

                override fun onMinLengthViolated(position: Int, formItem: FormItem<*>) {
                    super.onMinLengthViolated(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(StringIds.minLengthError, formItem.minLength.toString(), formItem.question),
                        1
                    )
                }

                override fun onRequiredViolated(position: Int, formItem: FormItem<*>) {
                    val root = binding.root
                    val message = getString(StringIds.requiredFieldError, formItem.question)
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                    val textView = snackbar.view.findViewById<View>(
                        com.google.android.material.R.id.snackbar_text
                    ) as? TextView
                    // Raised to 5 so long field names in the message are not cut short. If the
                    // text view is not found, the snackbar still shows.
                    textView?.maxLines = 5
                    snackbar.show()
                }

                override fun onValidationTypeViolated(position: Int, formItem: FormItem<*>) {
                    super.onValidationTypeViolated(position, formItem)
                    when (formItem.validationType) {
                        ValidationType.EMAIl -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidEmailError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        ValidationType.NUMBER -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidNumberError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        ValidationType.URL -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidUrlError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        else -> {}
                    }
                }

                override fun onFileSelected(position: Int, formItem: FormItem<*>, filePath: String) {
                    super.onFileSelected(position, formItem, filePath)
                    // A blank path is ignored.
                    if (!filePath.isBlank()) {
                        val intent = AppUtils.openAttachmentIntent(applicationContext, navigator, filePath)
                        // If no installed app can open the file, a toast is shown instead of
                        // calling startActivity.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            ToastUtils.show(applicationContext, getString(StringIds.fileOpenFailedError), 0)
                        }
                    }
                }

                override fun onFilePickRequested(position: Int, formItem: FormItem<*>) {
                    super.onFilePickRequested(position, formItem)
                    analyticsService.logEvent("custom_fields_pick_file")
                    // Records which field started the pick, since the picker result arrives only
                    // after this callback returns.
                    editingIndex = position
                    filePickerRequest.launch(AppUtils.anyFilePickerIntent())
                }

                override fun onActionClicked(position: Int, value: String?) {
                }

                override fun onLinkClicked(position: Int, value: String?) {
                }

                override fun onItemsUpdated(position: Int, value: String?, formItems: List<FormItem<*>>) {
                }

            }
        )

        // Register Callbacks
        CustomFieldUtils.registerCallbacks(
            attachmentAdapter!!, this,
            this, this,
            this,
            this,
            this
        )

        // Safe to dereference because attachmentAdapter was assigned at the top of this method.
        attachmentAdapter!!.setListener(object : ImageLoader {
            override fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                Logger.log("Loading image: $url")
                Glide.with(applicationContext)
                    .load(url)
                    .into(imageView)
            }

            override fun loadPreview(url: String, formItem: FormItem<*>, imageView: ImageView) {
                val mimeType = AppUtils.getMimeType(applicationContext, url)
                val fileType = AppUtils.getFileType(mimeType)

                // Only fileType 2 gets a Glide preview; every other type shows the icon from
                // getFileIconRes.
                if (fileType == 2) {
                    // Glide.with(activity) ties the load to this activity's lifecycle, so it is
                    // cancelled when the activity is destroyed.
                    Glide.with(this@NewInvoiceActivity)
                        .load(url)
                        .into(imageView)
                } else {
                    imageView.setImageResource(AppUtils.getFileIconRes(applicationContext, url))
                }

            }

        })

        binding.recyclerOtherDetails.apply {
            val layoutManager = LinearLayoutManager(this@NewInvoiceActivity, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            setLayoutManager(layoutManager)
            adapter = attachmentAdapter
        }
    }

}
