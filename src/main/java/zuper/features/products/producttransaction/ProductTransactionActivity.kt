/*
 * Records an inward, outward or transfer stock movement for one product, chosen by a serialized
 * type extra set by one of the three Launcher intent builders. onCreate gets the view model, wires
 * the toolbar and loading dialog, subscribes to the location and save streams, then reads extras
 * and either loads locations (inward, transfer) or builds the source dropdown from the passed
 * availability list (outward). Dropdown clicks store the chosen location uids in fields, and chips
 * typed into the uid field add to viewModel.uids. On submit, the matching validate method fills
 * the shared request builder and hands it to submitCallback, and a confirm dialog then asks the
 * view model to create the transaction.
 */
package zuper.features.products.producttransaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityProductTransactionBinding
import app.chat.Severity
import app.chat.clearErrorOnTyping
import app.inventory.ProductLocationAvailability
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.transaction.request.ProductTransactionRequest
import request.TransactionRequestBuilder
import app.resources2.LayoutIds2
import resources.StringIds
import resource.ResourceStatus
import app.includes.AppColors
import app.transaction.ProductTransactionViewModel
import app.transaction.TransactionType
import formatting.DateFormats
import utils.ToastUtils
import view.binding.activityViewBinding

class ProductTransactionActivity : BaseActivity(LayoutIds2.activity_product_transaction), View.OnClickListener {
	/**
	 * Must be injected before onCreate runs, because onCreate uses it at once to obtain the view
	 * model.
	 */
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	private lateinit var viewModel: ProductTransactionViewModel
	/**
	 * Fixed from the TYPE extra in readIntentExtras. It picks the visible layout, the validation
	 * path and the view model call made on confirm.
	 */
	private lateinit var transactionType: TransactionType
	private lateinit var productUid: String
	private lateinit var productName: String
	/**
	 * Read from the intent but not used anywhere else in this class.
	 */
	private var productUom: String? = null
	private var fromLocationUid: String? = null
	private var toLocationUid: String? = null
	/**
	 * Holds the most recently inflated uid chip. Chip removal goes through onClick, not through
	 * this field.
	 */
	private var lastChip: Chip? = null
	private var confirmDialog: MaterialAlertDialogBuilder? = null
	/**
	 * Each new chip takes the current value and then increments it, so the first chip gets id 1
	 * and the third gets id 3. Ids are never reused after a chip is removed.
	 */
	private var chipId = 1
	private lateinit var progressDialog: LoadingDialog
	private lateinit var availableLocations: List<ProductLocationAvailability>
	/**
	 * Parallel list with fromLocationUids: a name at index i belongs to the uid at index i. Both
	 * are filled only from the intent's availability list, so a source is always a location that
	 * has stock data.
	 */
	private val fromLocationNames = mutableListOf<String>()
	private val fromLocationUids = mutableListOf<String?>()
	/**
	 * Parallel list with toLocationUids, refilled from the view model's loaded locations on every
	 * SUCCESS event.
	 */
	private val toLocationNames = mutableListOf<String?>()
	private val toLocationUids = mutableListOf<String?>()
	private lateinit var fromLocationsAdapter: ArrayAdapter<String>
	private lateinit var toLocationsAdapter: ArrayAdapter<String?>
	/**
	 * One builder is reused across every submit attempt. A validate method that fails partway
	 * leaves the fields it already set, and the next successful pass overwrites them.
	 */
	private var productTransactionRequest = TransactionRequestBuilder()
	private val submitCallback = ProductTransactionRequest()
	/**
	 * Lazy, so it is created on the first chip only. The same params object is shared by every
	 * chip, and its margins are set again before each add.
	 */
	private val chipLayoutParams: LinearLayout.LayoutParams by lazy {
		LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		)
	}
	
	private val binding by activityViewBinding(ActivityProductTransactionBinding::bind)
	override fun getScreenName() = "NEW_PRODUCT_TRANSACTION"
	
	/**
	 * Order matters here. The view model must exist before the observers and the load calls.
	 * setupActionBar must run before readIntentExtras so supportActionBar is non-null when the
	 * title is set, and so progressDialog is initialised before any observer can use it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		viewModel = ViewModelProviders.of(this, viewModelFactory)
			.get(ProductTransactionViewModel::class.java)
		
		setupActionBar()
		subscribeToEvents()
		readIntentExtras()
		setupListeners()
	}
	
	private fun readIntentExtras() {
		// The cast throws if TYPE is missing. PRODUCT_UID and PRODUCT_NAME are asserted non-null,
		// so every caller must go through the Launcher builders or supply the same keys.
		transactionType = intent.getSerializableExtra("TYPE") as TransactionType
		productUid = intent.getStringExtra("PRODUCT_UID")!!
		productName = intent.getStringExtra("PRODUCT_NAME")!!
		productUom = intent.getStringExtra("PRODUCT_UOM")
		availableLocations = intent.getParcelableArrayListExtra("LOCATIONS")
			?: emptyList()
		
		if (availableLocations.isNotEmpty()) {
			// Walks the list backwards, so availability [A, B, C] becomes names [C, B, A]. The
			// uids are added in the same reversed order, which keeps the two lists index-aligned.
			for (i in availableLocations.indices.reversed()) {
				// The name is asserted non-null while the uid is allowed to be null.
				fromLocationNames.add(availableLocations[i].location?.locationName!!)
				fromLocationUids.add(availableLocations[i].location?.locationUid)
			}
		}
		
		when (transactionType) {
			TransactionType.INWARD -> {
				supportActionBar?.setTitle(getString(StringIds.title_inward))
				binding.layoutInward.visibility = View.VISIBLE
				binding.layoutOutward.visibility = View.GONE
				binding.layoutTransfer.visibility = View.GONE
				// Inward needs every location as a destination, so it waits for the view model.
				// The dropdown is built later in the SUCCESS branch of subscribeToEvents.
				viewModel.loadProductLocations()
			}
			TransactionType.OUTWARD -> {
				supportActionBar?.setTitle(getString(StringIds.title_outward))
				binding.layoutInward.visibility = View.GONE
				binding.layoutOutward.visibility = View.VISIBLE
				binding.layoutTransfer.visibility = View.GONE
				// Outward only draws stock from locations in the intent list, so no network load
				// is needed.
				setupFromLocationsDropdown()
			}
			TransactionType.TRANSFER -> {
				supportActionBar?.setTitle(getString(StringIds.title_transfer))
				binding.layoutInward.visibility = View.GONE
				binding.layoutOutward.visibility = View.GONE
				binding.layoutTransfer.visibility = View.VISIBLE
				viewModel.loadProductLocations()
			}
		}
	}
	
	override fun onBackClicked() {}
	
	private fun setupActionBar() {
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		
		progressDialog = LoadingDialog.Builder(this)
			.setCancelable(false)
			.setTitle(StringIds.loading_title)
			.setMessage(StringIds.saving_transaction)
			.setProgress(true, 0)
			.build()
	}
	
	private fun setupListeners() {
		// On focus, waits 200 ms in the lifecycle scope and then scrolls to the submit button's
		// bottom edge. The coroutine is cancelled if the activity is destroyed during the delay.
		binding.etUid.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) lifecycleScope.launch {
				delay(200)
				binding.scrollView.smoothScrollTo(0, binding.btnSubmit.bottom)
			}
		}
		binding.inputTransferFromLocation.clearErrorOnTyping()
		binding.inputTransferToLocation.clearErrorOnTyping()
		binding.inputRemarks.clearErrorOnTyping()
		binding.inputInward.clearErrorOnTyping()
		binding.inputOutward.clearErrorOnTyping()
		binding.inputQuantity.clearErrorOnTyping()
		
		// Returns true only for the Done action, which consumes the event. Blank or
		// whitespace-only text adds no chip but still consumes Done.
		binding.etUid.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (!binding.etUid.text.toString()
						.isBlank()
				) {
					lastChip = layoutInflater.inflate(LayoutIds2.item_uid_chip, null) as Chip
					// The chip shows the raw text, but the trimmed text is stored in
					// viewModel.uids. onClick trims the chip text again so the two match when the
					// chip is removed.
					lastChip!!.text = binding.etUid.text!!.toString()
					lastChip!!.id = chipId
					// The activity is the close-icon listener, so onClick receives the chip and
					// removes it.
					lastChip!!.setOnCloseIconClickListener(this)
					chipLayoutParams.setMargins(0, 0, 20, 0)
					binding.chipsContainer.addView(lastChip, chipLayoutParams)
					viewModel.uids.add(binding.etUid.text!!.toString().trim())
					binding.etUid.setText("")
					chipId++
				}
				true
			} else {
				false
			}
		}
		
		// Each branch runs its validate method first, which also fills submitCallback. A failed
		// validation shows field errors and opens no dialog, and Cancel does nothing.
		binding.btnSubmit.setOnClickListener {
			if (transactionType == TransactionType.INWARD && validateInward()) {
				confirmDialog = MaterialAlertDialogBuilder(this)
					.setTitle(StringIds.confirm_inward_title)
					.setMessage(getString(StringIds.confirm_inward_message, productName))
					.setPositiveButton(StringIds.confirm) { _, _ ->
						viewModel.createInwardTransaction(productUid, submitCallback)
					}
					.setNegativeButton(
						StringIds.cancel
					) { _, _ -> }
				confirmDialog?.show()
			} else if (transactionType == TransactionType.OUTWARD && validateOutward()) {
				confirmDialog = MaterialAlertDialogBuilder(this)
					.setTitle(StringIds.confirm_outward_title)
					.setMessage(getString(StringIds.confirm_outward_message, productName))
					.setPositiveButton(StringIds.confirm) { _, _ ->
						viewModel.createOutwardTransaction(productUid, submitCallback)
					}
					.setNegativeButton(
						StringIds.cancel
					) { _, _ -> }
				confirmDialog?.show()
			} else if (transactionType == TransactionType.TRANSFER && validateTransfer()) {
				// The transfer message quotes the texts currently shown in the two dropdowns, not
				// the stored uids.
				confirmDialog = MaterialAlertDialogBuilder(this)
					.setTitle(StringIds.confirm_transfer_title)
					.setMessage(
						getString(
							StringIds.confirm_transfer_message,
							productName,
							binding.transferFromLocation.text.toString(),
							binding.transferToLocation.text.toString()
						)
					)
					.setPositiveButton(StringIds.confirm) { _, _ ->
						viewModel.createTransferTransaction(productUid, submitCallback)
					}
					.setNegativeButton(
						StringIds.cancel
					) { _, _ -> }
				confirmDialog?.show()
			}
		}
	}
	
	private fun subscribeToEvents() {
		// Feeds the destination lists. LOADING reuses the single progress dialog with a locations
		// message, which is why the save observer sets its own message again.
		viewModel.locationsLiveData.observe(this) {
			when (it.status) {
				ResourceStatus.LOADING -> {
					progressDialog.setMessage(getString(StringIds.loading_locations))
					progressDialog.show()
				}
				ResourceStatus.EMPTY -> {
					progressDialog.dismiss()
				}
				ResourceStatus.SUCCESS -> {
					progressDialog.dismiss()
					// Clearing first stops a retry after an error from appending duplicates to the
					// lists.
					toLocationNames.clear()
					toLocationUids.clear()
					if (it.data.isNullOrEmpty()) {
						//do nothing
					} else {
						for (location in it.data) {
							// A null isDeleted counts as not deleted, so only locations marked
							// true are skipped.
							if (location.isDeleted == null || location.isDeleted == false) {
								toLocationNames.add(location.locationName)
								toLocationUids.add(location.locationUid)
							}
						}
						
					}
					// Outward has no branch here because its dropdown was already built from the
					// intent. An EMPTY result builds no dropdown, so toLocationUid stays null and
					// inward validation stops at select_to_location.
					if (transactionType == TransactionType.INWARD) setupToLocationsDropdown()
					else if (transactionType == TransactionType.TRANSFER) setupTransferDropdowns()
				}
				ResourceStatus.ERROR -> {
					progressDialog.dismiss()
					// The indefinite snackbar stays until Retry is tapped, and Retry repeats the
					// same load that feeds this observer.
					binding.root.showSnack(
						StringIds.error_loading_locations,
						Snackbar.LENGTH_INDEFINITE,
						Severity.DEFAULT,
						getString(StringIds.retry)
					) {
						viewModel.loadProductLocations()
					}
				}
				ResourceStatus.OFFLINE_ERROR -> {
					progressDialog.dismiss()
					binding.root.showSnack(
						StringIds.offline_loading_locations,
						Snackbar.LENGTH_INDEFINITE,
						Severity.DEFAULT,
						getString(StringIds.retry)
					) {
						viewModel.loadProductLocations()
					}
				}
			}
		}
		
		// Tracks the create call started from the confirm dialogs. Only SUCCESS leaves the screen:
		// it returns RESULT_OK to the caller and finishes, while errors keep the form for another
		// try.
		viewModel.uidLiveData.observe(this) {
			when (it.status) {
				ResourceStatus.LOADING -> {
					progressDialog.setMessageRes(StringIds.saving_transaction)
					progressDialog.show()
				}
				ResourceStatus.ERROR -> {
					progressDialog.dismiss()
					binding.root.showSnack(StringIds.error_saving_transaction)
				}
				ResourceStatus.OFFLINE_ERROR -> {
					progressDialog.dismiss()
					binding.root.showSnack(StringIds.offline_saving_transaction)
				}
				ResourceStatus.SUCCESS -> {
					progressDialog.dismiss()
					ToastUtils.showSuccessToast(
						this,
						getString(StringIds.transaction_saved),
						Toast.LENGTH_SHORT
					)
					setResult(Activity.RESULT_OK)
					finish()
				}
				else -> {}
			}
		}
	}
	
	private fun setupToLocationsDropdown() {
		toLocationsAdapter = ArrayAdapter(this, LayoutIds2.item_dropdown, toLocationNames)
		binding.inwardLocation.setAdapter(toLocationsAdapter)
		
		// The adapter wraps toLocationNames directly, so a clicked position indexes toLocationUids
		// in the same order. The negative position branch clears the selection.
		binding.inwardLocation.setOnItemClickListener { _, _, position, _ ->
			toLocationUid = if (position >= 0) {
				toLocationUids[position]
			} else {
				null
			}
		}
	}
	
	private fun setupFromLocationsDropdown() {
		fromLocationsAdapter = ArrayAdapter(this, LayoutIds2.item_dropdown, fromLocationNames)
		binding.outwardLocation.setAdapter(fromLocationsAdapter)
		
		binding.outwardLocation.setOnItemClickListener { _, _, position, _ ->
			if (position >= 0) {
				fromLocationUid = fromLocationUids[position]
			} else {
				fromLocationUid = null
			}
		}
	}
	
	/**
	 * The source list is a copy of the intent-derived lists. The destination list starts empty and
	 * is filled only after a source is picked.
	 */
	private fun setupTransferDropdowns() {
		val tempFromLocationNames = mutableListOf<String>()
		val tempFromLocationUids = mutableListOf<String?>()
		val tempToLocationNames = mutableListOf<String?>()
		val tempToLocationUids = mutableListOf<String?>()
		
		for (i in fromLocationNames.indices) {
			tempFromLocationNames.add(fromLocationNames[i])
			tempFromLocationUids.add(fromLocationUids[i])
		}
		
		fromLocationsAdapter = ArrayAdapter(this, LayoutIds2.item_dropdown, tempFromLocationNames)
		binding.transferFromLocation.setAdapter(fromLocationsAdapter)
		
		toLocationsAdapter = ArrayAdapter(this, LayoutIds2.item_dropdown, tempToLocationNames)
		binding.transferToLocation.setAdapter(toLocationsAdapter)
		
		// Rebuilds the destination copy from the full loaded lists, then drops the chosen source
		// by its index in toLocationUids. Because the copy keeps the same order, that index lines
		// up: uids [L1, L2, L3] with L2 chosen leaves [L1, L3].
		binding.transferFromLocation.setOnItemClickListener { _, _, position, _ ->
			if (position >= 0) {
				fromLocationUid = tempFromLocationUids[position]
				tempToLocationNames.clear()
				tempToLocationUids.clear()
				
				for (i in toLocationNames.indices) {
					tempToLocationNames.add(toLocationNames[i])
					tempToLocationUids.add(toLocationUids[i])
				}
				
				// The selected source location cannot also be the destination
				val index = toLocationUids.indexOf(fromLocationUid)
				if (index >= 0) {
					tempToLocationNames.removeAt(index)
					tempToLocationUids.removeAt(index)
				}
				
				// The adapter holds tempToLocationNames itself, so changing that list and
				// notifying refreshes the dropdown.
				toLocationsAdapter.notifyDataSetChanged()
				// Clears the shown destination and its uid, so a destination picked for an earlier
				// source cannot survive a source change.
				binding.transferToLocation.setText("", false)
				toLocationUid = null
			} else {
				fromLocationUid = null
			}
		}
		
		binding.transferToLocation.setOnItemClickListener { _, _, position, _ ->
			if (position >= 0) {
				toLocationUid = tempToLocationUids[position]
			} else {
				toLocationUid = null
			}
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure: location, quantity present,
	 * quantity parses as Int, remarks, then uid count. Each failure sets an error on one input or
	 * shows a snackbar.
	 */
	private fun validateInward(): Boolean {
		toLocationUid?.let { productTransactionRequest.setLocationUid(it) } ?: run {
			binding.inputInward.setError(getString(StringIds.select_to_location))
			return false
		}
		
		if (binding.etQuantity.text.toString()
				.isEmpty()
		) {
			binding.inputQuantity.setError(getString(StringIds.quantity_required))
			return false
		} else {
			// toIntOrNull returns null for non-digits and for values past the Int range, such as
			// "99999999999". Any text that parses as an Int passes this check.
			if (binding.etQuantity.text.toString()
					.toIntOrNull() == null
			) {
				binding.inputQuantity.setError(getString(StringIds.invalid_quantity))
				return false
			}
			
			productTransactionRequest.setQuantity(binding.etQuantity.text.toString()
				.toInt())
		}
		
		if (binding.etRemarks.text.toString()
				.isEmpty()
		) {
			binding.inputRemarks.setError(getString(StringIds.remarks_required))
			return false
		}
		
		// Uids are optional. With none entered this passes, but with some the count must equal the
		// quantity. For quantity 5, 3 uids gives uid_count_mismatch and 7 uids gives the exceeds
		// message with 5.
		if (viewModel.uids.size > 0 && viewModel.uids.size < productTransactionRequest.quantity) {
			binding.root.showSnack(StringIds.uid_count_mismatch)
			return false
		} else if (viewModel.uids.size > 0 && viewModel.uids.size > productTransactionRequest.quantity) {
			binding.root.showSnack(getString(StringIds.uid_count_exceeds_quantity, productTransactionRequest.quantity))
			return false
		}
		
		productTransactionRequest.setRemarks(binding.etRemarks.text.toString())
		productTransactionRequest.setProductUid(productUid)
		productTransactionRequest.setUids(viewModel.uids)
		submitCallback.setRequest(productTransactionRequest)
		return true
	}
	
	/**
	 * Same steps as inward, except the location is the source and an extra stock cap check runs.
	 */
	private fun validateOutward(): Boolean {
		fromLocationUid?.let { productTransactionRequest.setLocationUid(it) } ?: run {
			binding.inputOutward.setError(getString(StringIds.select_from_location))
			return false
		}
		
		if (binding.etQuantity.text.toString()
				.isEmpty()
		) {
			binding.inputQuantity.setError(getString(StringIds.quantity_required))
			return false
		} else {
			if (binding.etQuantity.text.toString()
					.toIntOrNull() == null
			) {
				binding.inputQuantity.setError(getString(StringIds.invalid_quantity))
				return false
			}
			
			// Compares the entered quantity with the availability entry for the chosen source.
			// With 10 available, 12 fails with "10" formatted by numberFormat. If no entry matches
			// the source uid, no cap applies.
			for (availableLocation: ProductLocationAvailability in availableLocations) {
				if (availableLocation.location.locationUid == fromLocationUid
					&& binding.etQuantity.text.toString()
						.toInt() > availableLocation.quantity
				) {
					binding.inputQuantity.setError(
						getString(
							StringIds.quantity_exceeds_available,
							DateFormats.numberFormat.format(
								availableLocation.quantity
							)
						)
					)
					return false
				}
			}
			
			productTransactionRequest.setQuantity(binding.etQuantity.text.toString()
				.toInt())
		}
		if (binding.etRemarks.text.toString()
				.isEmpty()
		) {
			binding.inputRemarks.setError(getString(StringIds.remarks_required))
			return false
		}
		// Any non-zero uid count must equal the quantity exactly, so 4 uids with quantity 5 fails.
		if (viewModel.uids.size > 0 && viewModel.uids.size != productTransactionRequest.quantity) {
			binding.root.showSnack(StringIds.uid_count_mismatch)
			return false
		}
		productTransactionRequest.setRemarks(binding.etRemarks.text.toString())
		productTransactionRequest.setProductUid(productUid)
		productTransactionRequest.setUids(viewModel.uids)
		submitCallback.setRequest(productTransactionRequest)
		return true
	}
	
	/**
	 * Both uids are checked for null before equality. The equality test guards the case where the
	 * dropdown's own filtering is bypassed.
	 */
	private fun validateTransfer(): Boolean {
		
		if (fromLocationUid == null) {
			binding.inputTransferFromLocation.setError(getString(StringIds.select_from_location))
			return false
		}
		
		if (toLocationUid == null) {
			binding.inputTransferToLocation.setError(getString(StringIds.select_to_location))
			return false
		}
		
		if (fromLocationUid == toLocationUid) {
			ToastUtils.showErrorToast(
				this,
				getString(StringIds.same_locations),
				Toast.LENGTH_SHORT
			)
			return false
		}
		
		// The locations are written to the builder before the quantity checks run, so a later
		// failure leaves them set there.
		productTransactionRequest.setFromLocationUid(fromLocationUid)
		productTransactionRequest.setToLocationUid(toLocationUid)
		
		if (binding.etQuantity.text.toString()
				.isEmpty()
		) {
			binding.inputQuantity.setError(getString(StringIds.quantity_required))
			return false
		} else {
			if (binding.etQuantity.text.toString()
					.toIntOrNull() == null
			) {
				binding.inputQuantity.setError(getString(StringIds.invalid_quantity))
				return false
			}
			
			// Caps against the source's available stock in the same way as outward, using the
			// source picked from the intent-derived list.
			for (availableLocation in availableLocations) {
				if (availableLocation.location.locationUid == fromLocationUid && binding.etQuantity.text.toString()
						.toInt() > availableLocation.quantity
				) {
					binding.inputQuantity.setError(
						getString(
							StringIds.quantity_exceeds_available,
							DateFormats.numberFormat.format(availableLocation.quantity)
						)
					)
					return false
				}
			}
			
			productTransactionRequest.setQuantity(binding.etQuantity.text.toString()
				.toInt())
		}
		
		if (binding.etRemarks.text.toString()
				.isEmpty()
		) {
			binding.inputRemarks.setError(getString(StringIds.remarks_required))
			return false
		}
		
		if (viewModel.uids.size > 0 && viewModel.uids.size != productTransactionRequest.quantity) {
			binding.root.showSnack(StringIds.uid_count_mismatch)
			return false
		}
		
		productTransactionRequest.setRemarks(binding.etRemarks.text.toString())
		productTransactionRequest.setProductUid(productUid)
		productTransactionRequest.setUids(viewModel.uids)
		submitCallback.setRequest(productTransactionRequest)
		return true
	}
	
	/**
	 * Resolves the string resource and delegates to the String overload, keeping the same
	 * defaults.
	 */
	private fun View.showSnack(
		messageRes: Int,
		length: Int = Snackbar.LENGTH_SHORT,
		severity: Severity = Severity.DEFAULT,
		actionText: String? = null,
		action: ((View) -> Unit)? = null
	) {
		showSnack(resources.getString(messageRes), length, severity, actionText, action)
	}
	
	// Shows a snackbar whose message may span up to five lines
	private fun View.showSnack(
		message: String,
		length: Int = Snackbar.LENGTH_SHORT,
		severity: Severity = Severity.DEFAULT,
		actionText: String? = null,
		action: ((View) -> Unit)? = null
	) {
		val snack = Snackbar.make(this, message, length)
		// Only ERROR severity changes colours, so DEFAULT keeps the Snackbar theme.
		if (severity == Severity.ERROR) {
			snack.setBackgroundTint(resources.getColor(AppColors.snackbar_error_background))
			snack.setActionTextColor(resources.getColor(AppColors.snackbar_error_action))
		}
		// The safe cast leaves the line limit unset if the Material text view is not found.
		val textView = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
		textView?.maxLines = 5
		// An action button is added only when actionText is given. A null action still shows the
		// button, and tapping it only dismisses the snackbar.
		if (actionText != null) {
			snack.setAction(actionText) { action?.invoke(it) }
		}
		snack.show()
	}
	
	/**
	 * Removes the trimmed chip text from viewModel.uids, which keeps the uid count used by the
	 * validate methods in step with the visible chips.
	 */
	override fun onClick(view: View?) {
		if (view is Chip) {
			viewModel.uids.remove(view.text.toString().trim())
			binding.chipsContainer.removeView(view)
		}
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Home triggers a back press and still passes the item to super, whose return value is
		// returned.
		if (item.itemId == android.R.id.home) onBackPressed()
		return super.onOptionsItemSelected(item)
	}
	
	/**
	 * The three builders differ only in the TYPE value. Their keys must match those read in
	 * readIntentExtras.
	 */
	companion object Launcher {
		
		fun createInwardIntent(
			context: Context,
			productUid: String,
			productName: String,
			productUom: String?,
			locations: List<ProductLocationAvailability>
		): Intent {
			return Intent(
				context,
				ProductTransactionActivity::class.java
			).apply {
				putExtra("TYPE", TransactionType.INWARD)
				putExtra("PRODUCT_UID", productUid)
				putExtra("PRODUCT_NAME", productName)
				putExtra("PRODUCT_UOM", productUom)
				// The list is copied into an ArrayList because the parcelable list extra requires
				// that type. The copy is what readIntentExtras reads back.
				putParcelableArrayListExtra("LOCATIONS", ArrayList(locations))
			}
		}
		
		fun createOutwardIntent(
			context: Context,
			productUid: String,
			productName: String,
			productUom: String?,
			locations: List<ProductLocationAvailability>
		): Intent {
			return Intent(
				context,
				ProductTransactionActivity::class.java
			).apply {
				putExtra("TYPE", TransactionType.OUTWARD)
				putExtra("PRODUCT_UID", productUid)
				putExtra("PRODUCT_NAME", productName)
				putExtra("PRODUCT_UOM", productUom)
				// Outward validation caps quantities using this list, so it should carry the
				// current stock for each location.
				putParcelableArrayListExtra("LOCATIONS", ArrayList(locations))
			}
		}
		
		
		fun createTransferIntent(
			context: Context,
			productUid: String,
			productName: String,
			productUom: String?,
			locations: List<ProductLocationAvailability>
		): Intent {
			return Intent(
				context,
				ProductTransactionActivity::class.java
			).apply {
				putExtra("TYPE", TransactionType.TRANSFER)
				putExtra("PRODUCT_UID", productUid)
				putExtra("PRODUCT_NAME", productName)
				putExtra("PRODUCT_UOM", productUom)
				// For transfers this list supplies the selectable source locations and their
				// stock. Destinations come from the view model's load instead.
				putParcelableArrayListExtra("LOCATIONS", ArrayList(locations))
			}
		}
	}
}
