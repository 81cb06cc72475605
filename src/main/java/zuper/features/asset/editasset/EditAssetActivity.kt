/*
 * Shows an edit form for one asset and keeps it in step with a Mavericks view model that is keyed
 * by the asset uid passed in the intent extras. onCreate builds the views, asks the view model to
 * refresh, wires the listeners and then subscribes. Whole-state emissions drive renderState, while
 * per-field flows write text only when that field's value changes. One-shot events set field
 * errors and show a snackbar, a confirmation dialog or a toast, and finish with RESULT_OK. Date
 * pickers convert between the state's month numbers and the picker's zero-based months, and
 * product choice goes through a picker activity with request code 244.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package zuper.features.asset.editasset

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import co.zuper.android.view.DefaultStatesView
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import product.ProductItem
import app.remote.AssetCategory
import domain.InspectionForm
import domain.ProductMapper
import assetstate.EditAssetArgs
import assetstate.EditAssetState
import assetstate.UsefulLifeType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.base.BaseActivity
import base.LoadState
import time.DateDefaults
import time.DateTime
import extensions.clearErrorOnChange
import extensions.clearErrorOnFocus
import extensions.render
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import textinput.updateText
import view.binding.viewBinding
import formatting.DateFormatter
import navigation.NavigationDestination
import navigation.Navigator
import zuper.features.asset.databinding.ActivityEditAssetBinding
import toast.ToastHelper
import design.ColorIds
import filters.AssetInputFilter

class EditAssetActivity : BaseActivity(LayoutIds.ACTIVITY_EDIT_ASSET), MavericksView {
    private val binding by viewBinding(ActivityEditAssetBinding::bind)

    /**
     * Built on first access and tied to the activity lifecycle; the arguments come from the
     * Mavericks.KEY_ARG extra that createIntent fills with EditAssetArgs, and the class name
     * serves as the lookup key.
     */
    private val viewModel: EditAssetViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            EditAssetViewModel::class.java,
            EditAssetState::class.java,
            ActivityViewModelContext(this, intent.extras?.get(Mavericks.KEY_ARG)),
            EditAssetViewModel::class.java.name
        )
    }
    /**
     * Created once, on the first show or dismiss from renderState, and reused for every later
     * loading phase.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .title(StringIds.LOADING_TITLE)
            .message(StringIds.LOADING_MESSAGE)
            .cancelable(true, 0)
            .build()
    }
    /**
     * Used only to build the product-picker intent in onProductIconClick.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Refresh is requested before the observers exist; its results reach the screen through the
     * state observers started last in observeViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViews()
        refresh()
        setUpListeners()
        observeViewModel()
    }

    /**
     * Sends the raw text of each field to the view model, which validates it and reports failures
     * back as AssetCodeError, AssetNameError or CategoryError events. Category emptiness is judged
     * from the dropdown's visible text rather than from state.category.
     */
    private fun submitForm() {
        withState(viewModel) { state: EditAssetState ->
            val isCategoryEmpty = binding.categoryInput.text.isNullOrBlank()
            viewModel.submit(
                assetCode = binding.editAssetCode.text.toString(),
                assetName = binding.editAssetName.text.toString(),
                assetPurchasePrice = binding.editAssetPurchasePrice.text.toString(),
                residualPrice = binding.editAssetResidualPrice.text.toString(),
                usefulLifeValue = binding.editAssetUsefulLifeValue.text.toString(),
                serialNo = binding.editAssetSerialNo.text.toString(),
                isCategoryEmpty = isCategoryEmpty
            )
        }
    }

    /**
     * Maps each event to one UI effect; field errors set here stay until the clearErrorOnChange or
     * clearErrorOnFocus listeners attached in setUpViews and setUpListeners remove them.
     */
    private fun handleEvent(event: EditAssetEvent) {
        when (event) {
            is EditAssetEvent.AssetCodeError -> binding.inputAssetCode.error =
                getString(StringIds.ASSET_CODE_ERROR)
            is EditAssetEvent.AssetNameError -> binding.inputAssetName.error =
                getString(StringIds.ASSET_NAME_ERROR)
            is EditAssetEvent.CategoryError -> binding.inputAssetCategory.error =
                getString(StringIds.CATEGORY_ERROR)
            is EditAssetEvent.ShowSnackbar -> {
                val root = binding.root
                val message = root.resources.getString(event.messageRes)
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                snackbar.setBackgroundTint(root.resources.getColor(ColorIds.SUCCESS_BACKGROUND))
                snackbar.setActionTextColor(root.resources.getColor(ColorIds.SUCCESS_ACTION))
                // The safe cast leaves maxLines alone if the Material layout has no text view with
                // that id; otherwise long messages wrap to at most five lines.
                val messageView = snackbar.view
                    .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                messageView?.maxLines = 5
                // Anchoring places the snackbar above bottomAnchor instead of at the screen edge.
                snackbar.setAnchorView(binding.bottomAnchor)
                snackbar.show()
            }
            is EditAssetEvent.Saved -> {
                ToastHelper.showShort(
                    context = this,
                    message = getString(StringIds.SAVED_MESSAGE),
                    duration = Toast.LENGTH_SHORT
                )
                // The result lets a caller that started this screen for a result know the asset
                // was saved before the activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is EditAssetEvent.ConfirmUnlink -> {
                // Joins the names of at most the first five items with ", "; for example, seven
                // items named A to G give "A, B, C, D, E" in the message.
                val counts = event.items.map { it.name }.take(5).joinToString()
                val dialog = MaterialAlertDialogBuilder(this)
                    .setTitle(getString(StringIds.CONFIRM_TITLE))
                    .setMessage(getString(StringIds.CONFIRM_MESSAGE, counts))
                    .setPositiveButton(StringIds.POSITIVE) { dialogInterface, _ ->
                        onConfirmDialogYes(dialogInterface)
                    }
                    .setNegativeButton(StringIds.NEGATIVE) { dialogInterface, _ ->
                        onConfirmDialogNo(dialogInterface)
                    }
                    .create()
                dialog.show()
            }
        }
    }

    /**
     * Only the positive button reaches the view model; the negative button just dismisses, so
     * declining leaves the state untouched.
     */
    private fun onConfirmDialogYes(dialogInterface: DialogInterface) {
        viewModel.confirm()
        dialogInterface.dismiss()
    }

    private fun onConfirmDialogNo(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * The three text layouts get change-based error clearing here; setUpListeners adds focus-based
     * clearing for these and two more.
     */
    private fun setUpViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.inputAssetCode.clearErrorOnChange()
        binding.inputAssetName.clearErrorOnChange()
        binding.inputAssetCategory.clearErrorOnChange()
        setUpUsefulLifeTypes()
        val currency = preferencesHelper.currency
        // A null or blank currency preference leaves both layouts without a prefix.
        if (!currency.isNullOrBlank()) {
            binding.assetCodePrefix.prefixText = currency
            binding.assetNamePrefix.prefixText = currency
        }
        // Assigning the filters array replaces any input filters the layout declared, so each
        // numeric field keeps only its own AssetInputFilter instance.
        binding.editAssetPurchasePrice.filters = arrayOf(AssetInputFilter.create())
        binding.editAssetResidualPrice.filters = arrayOf(AssetInputFilter.create())
        binding.editAssetUsefulLifeValue.filters = arrayOf(AssetInputFilter.create())
    }

    private fun refresh() {
        viewModel.refresh()
    }

    /**
     * Runs on every state emission, so while loadState is Success the category and inspection-form
     * adapters and click listeners are rebuilt each time.
     */
    private fun renderState(state: EditAssetState) {
        binding.defaultStatesView.render(state.loadState)
        if (state.loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
        if (state.loadState is LoadState.Success) {
            setUpCategories(state.categories)
            setUpInspectionForms(state.inspectionForms)
        }
        // The end icon tells which action a tap takes in onProductIconClick: clearing the chosen
        // product or opening the picker.
        if (state.productItem != null) {
            binding.inputAssetName.setEndIconDrawable(DrawableIds.PRODUCT_SELECTED)
        } else {
            binding.inputAssetName.setEndIconDrawable(DrawableIds.PRODUCT_ADD)
        }
        // Category and the three dates are written only when non-null, so a null value never
        // blanks what the field already shows; passing false to setText keeps the dropdown from
        // filtering and popping open.
        state.category?.let {
            binding.categoryInput.setText(it.name, false)
        }
        state.warrantyDate?.let { date ->
            binding.editAssetWarranty.updateText(DateFormatter.format(date))
        }
        state.purchaseDate?.let { date ->
            binding.editAssetPurchaseDate.updateText(DateFormatter.format(date))
        }
        state.serviceDate?.let { date ->
            binding.editAssetServiceDate.updateText(DateFormatter.format(date))
        }
        binding.usefulLifeTypeInput.setText(getUsefulLifeType(state.usefulLifeType), false)

        // Unlike the fields above, a null inspection form is written through, which clears the
        // field.
        binding.inspectionFormInput.setText(state.inspectionForm?.name, false)
    }

    /**
     * Null or unrecognised type strings fall back to the Days label, which is also option index 0
     * in setUpUsefulLifeTypes.
     */
    private fun getUsefulLifeType(type: String?): String {
        return when (type) {
            UsefulLifeType.DAYS.type -> getString(StringIds.DAYS)
            UsefulLifeType.MONTHS.type -> getString(StringIds.MONTHS)
            UsefulLifeType.YEARS.type -> getString(StringIds.YEARS)
            else -> getString(StringIds.DAYS)
        }
    }

    /**
     * The options keep the category order, so a clicked position indexes straight into categories;
     * an empty list leaves any earlier adapter and listener in place.
     */
    private fun setUpCategories(categories: List<AssetCategory>) {
        val options = categories.map { it.name }
        if (options.isNotEmpty()) {
            binding.categoryInput.setAdapter(
                ArrayAdapter(
                    this,
                    LayoutIds.SIMPLE_LIST_ITEM, options
                )
            )
            binding.categoryInput.setOnItemClickListener { _, _, i, _ ->
                if (i < categories.size) {
                    viewModel.selectCategory(categories[i])
                }
            }
        }
    }

    /**
     * The click listener is attached even when the list is empty, in which case the bounds check
     * rejects every position.
     */
    private fun setUpInspectionForms(inspectionForms: List<InspectionForm>) {
        val options = inspectionForms.map { it.name }
        if (options.isNotEmpty()) {
            binding.inspectionFormInput.setAdapter(
                ArrayAdapter(
                    this,
                    LayoutIds.SIMPLE_LIST_ITEM, options
                )
            )
        }
        binding.inspectionFormInput.setOnItemClickListener { _, _, i, _ ->
            if (i < inspectionForms.size) {
                viewModel.selectInspectionForm(inspectionForms[i])
            }
        }
    }

    /**
     * The useful-life layouts get only focus-based error clearing, not change-based clearing;
     * retry from the empty or error view repeats the same refresh as onCreate.
     */
    private fun setUpListeners() {
        binding.submitButton.setOnClickListener {
            submitForm()
        }
        binding.inputAssetCode.clearErrorOnFocus()
        binding.inputAssetName.clearErrorOnFocus()
        binding.inputAssetCategory.clearErrorOnFocus()
        binding.inputAssetUsefulLifeValue.clearErrorOnFocus()
        binding.inputAssetUsefulLifeType.clearErrorOnFocus()
        binding.defaultStatesView.setRetryListener(object : DefaultStatesView.RetryListener {
            override fun onRetry() {
                refresh()
            }
        })
        binding.inputAssetName.setEndIconOnClickListener { onProductIconClick() }
        binding.editAssetWarranty.setOnClickListener {
            onWarrantyClick()
        }
        binding.editAssetPurchaseDate.setOnClickListener {
            onPurchaseDateClick()
        }
        binding.editAssetServiceDate.setOnClickListener {
            onServiceDateClick()
        }
    }

    /**
     * The check reads the current state, so a tap with a product selected clears it, and otherwise
     * the picker opens and its answer arrives in onActivityResult.
     */
    private fun onProductIconClick() {
        withState(viewModel) { state ->
            if (state.productItem != null) {
                viewModel.clearProduct()
            } else {
                val intent = navigator.navigate(
                    NavigationDestination.ProductPicker(
                        parentType = "PRODUCT",
                        hasLimit = true,
                        shouldUpdateSelectedQuantity = false
                    )
                )
                // This request code must match the check in onActivityResult, or the picked
                // product is ignored.
                startActivityForResult(intent, 244)
            }
        }
    }

    private fun onWarrantyClick() {
        withState(viewModel) { state ->
            showWarrantyPicker(state)
        }
    }

    private fun onPurchaseDateClick() {
        withState(viewModel) { state ->
            showPurchaseDatePicker(state)
        }
    }

    private fun onServiceDateClick() {
        withState(viewModel) { state ->
            showServiceDatePicker(state)
        }
    }

    /**
     * Opens on the stored warranty date or on DateDefaults.now(); the month has 1 subtracted
     * because DatePickerDialog counts months from 0, so a stored month of 3 opens on picker index
     * 2.
     */
    private fun showWarrantyPicker(state: EditAssetState) {
        val defaults = DateDefaults.now()
        state.warrantyDate.let { date ->
            DatePickerDialog(
                this, { _, year, month, day ->
                    onWarrantyDateSet(year, month, day)
                },
                date?.year ?: defaults.year,
                (date?.month ?: defaults.month) - 1,
                date?.day ?: defaults.day
            ).show()
        }
    }

    /**
     * Adds 1 back to the picker's zero-based month and sets the time to 00:00:00; for example,
     * picker month 11 is stored as month 12.
     */
    private fun onWarrantyDateSet(year: Int, month: Int, day: Int) {
        viewModel.setWarrantyDate(
            DateTime.of(year, month + 1, day, 0, 0, 0)
        )
    }

    /**
     * Same conversion as the warranty picker, applied to the purchase date.
     */
    private fun showPurchaseDatePicker(state: EditAssetState) {
        val defaults = DateDefaults.now()
        state.purchaseDate.let { date ->
            DatePickerDialog(
                this, { _, year, month, day ->
                    onPurchaseDateSet(year, month, day)
                },
                date?.year ?: defaults.year,
                (date?.month ?: defaults.month) - 1,
                date?.day ?: defaults.day
            ).show()
        }
    }

    /**
     * Picker month plus 1, at midnight, as for the warranty date.
     */
    private fun onPurchaseDateSet(year: Int, month: Int, day: Int) {
        viewModel.setPurchaseDate(
            DateTime.of(year, month + 1, day, 0, 0, 0)
        )
    }

    /**
     * Same conversion as the warranty picker, applied to the service date.
     */
    private fun showServiceDatePicker(state: EditAssetState) {
        val defaults = DateDefaults.now()
        state.serviceDate.let { date ->
            DatePickerDialog(
                this, { _, year, month, day ->
                    onServiceDateSet(year, month, day)
                },
                date?.year ?: defaults.year,
                (date?.month ?: defaults.month) - 1,
                date?.day ?: defaults.day
            ).show()
        }
    }

    /**
     * Picker month plus 1, at midnight, as for the warranty date.
     */
    private fun onServiceDateSet(year: Int, month: Int, day: Int) {
        viewModel.setServiceDate(
            DateTime.of(year, month + 1, day, 0, 0, 0)
        )
    }

    private fun observeViewModel() {
        // renderState sees every state emission, while the text fields below are handled
        // separately.
        viewModel.state.asLiveData().observe(this, { renderState(it) })
        // distinctUntilChanged writes a field only when its own value changes, so picking a date
        // or category does not overwrite text the user is typing elsewhere; null code, name and
        // useful-life values show as empty text.
        viewModel.state.map { it.assetCode }
            .distinctUntilChanged()
            .onEach { binding.editAssetCode.updateText(it ?: "") }
            .launchIn(lifecycleScope)
        viewModel.state.map { it.assetName }
            .distinctUntilChanged()
            .onEach { binding.editAssetName.updateText(it ?: "") }
            .launchIn(lifecycleScope)
        viewModel.state.map { it.residualPrice }
            .distinctUntilChanged()
            .onEach { binding.editAssetResidualPrice.updateText(it) }
            .launchIn(lifecycleScope)
        viewModel.state.map { it.purchasePrice }
            .distinctUntilChanged()
            .onEach { binding.editAssetPurchasePrice.updateText(it) }
            .launchIn(lifecycleScope)
        viewModel.state.map { it.usefulLifeValue }
            .distinctUntilChanged()
            .onEach { binding.editAssetUsefulLifeValue.updateText(it ?: "") }
            .launchIn(lifecycleScope)
        viewModel.state.map { it.serialNo }
            .distinctUntilChanged()
            .onEach { binding.editAssetSerialNo.updateText(it) }
            .launchIn(lifecycleScope)
        // Events go only to handleEvent; they are not part of the rendered state.
        viewModel.events.asLiveData().observe(this, { handleEvent(it) })
    }

    /**
     * The label order fixes the position mapping in the click listener: 0 is Days, 1 is Months,
     * and any other in-range position is Years.
     */
    private fun setUpUsefulLifeTypes() {
        val options = listOf(getString(StringIds.DAYS), getString(StringIds.MONTHS), getString(StringIds.YEARS))
        binding.usefulLifeTypeInput.setAdapter(
            ArrayAdapter(
                this,
                LayoutIds.SIMPLE_LIST_ITEM, options
            )
        )
        binding.usefulLifeTypeInput.setOnItemClickListener { _, _, i, _ ->
            if (i < options.size) {
                val type = when (i) {
                    0 -> UsefulLifeType.DAYS
                    1 -> UsefulLifeType.MONTHS
                    else -> UsefulLifeType.YEARS
                }
                viewModel.selectUsefulLifeType(type)
            }
        }
    }

    /**
     * Left empty because the screen updates only through the observers in observeViewModel.
     */
    override fun invalidate() = Unit

    override fun getScreenName(): String = "EDIT_ASSET"

    // Result of the product picker started from the asset name end icon
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, another request code or a missing PRODUCT_ITEM extra changes
        // nothing; otherwise the item is mapped with ProductMapper before it reaches the view
        // model.
        if (requestCode == 244 && resultCode == Activity.RESULT_OK) {
            val productItem = data?.getParcelableExtra<ProductItem>("PRODUCT_ITEM")
            productItem?.let { item ->
                viewModel.selectProduct(ProductMapper.map(item))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow enabled in setUpViews acts like back, and super still handles the item and
        // supplies the return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Places EditAssetArgs under Mavericks.KEY_ARG, the extra the viewModel delegate reads
         * when it builds its ActivityViewModelContext.
         */
        fun createIntent(context: Context, assetUid: String): Intent {
            val intent = Intent(context, EditAssetActivity::class.java)
            intent.putExtra(
                Mavericks.KEY_ARG,
                EditAssetArgs(assetUid)
            )
            return intent
        }
    }
}
