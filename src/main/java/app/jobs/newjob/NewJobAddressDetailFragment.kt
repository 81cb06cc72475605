/*
 * Drives the address step of a new-job flow by drawing the activity-scoped NewJobViewModel's
 * addressState into the service and billing address cards and the property, asset and contract
 * pickers. Taps either call the view model directly, open a bottom sheet of the customer's saved
 * addresses, or launch another screen through navigator. Each launcher's callback reads one extra
 * on RESULT_OK and hands it to the view model. The new state then flows back through renderState,
 * which redraws the whole step from state each time. Validation and asset errors arrive on the
 * effect flow and are shown as error-tinted snackbars.
 */
package app.jobs.newjob

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventProperties
import app.address.Address2
import app.binding2.setCheckedSilently
import app.binding2.setListener
import app.config2.ConfigManager
import app.helpers.AppUtils
import app.helpers.CodeParser
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job.model.AddressLceState
import app.job.model.NewJobEvent
import app.job.model.ValidationError
import app.job.model.toAddress
import app.job.model.toAddresses
import app.jobs2.JobAsset
import app.jobs2.JobContract
import app.jobs2.Property2
import adapter.AdapterItem
import listadapter.DiffableList
import app.listing.items.AddressItem
import app.prefs.PreferencesHelper
import app.binding9.ButtonListBinding
import ui.base.BaseFragment
import ui.base.PageState
import view.binding.fragmentViewBinding
import app.chat.enableClearMode
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import design.R as DesignR
import javax.inject.Inject
import zuper.features.jobs.R
import zuper.features.jobs.databinding.FragmentNewJobAddressDetailBinding
import app.checkout.NewJobViewModel
import zuper.features.shared.barcodescanner.CodeScannerActivity

/**
 * The fragment is its own click listener: setupClickListeners points the clickable views at this,
 * and onClick dispatches on the tapped view's id.
 */
class NewJobAddressDetailFragment : BaseFragment(R.layout.fragment_new_job_address_detail), View.OnClickListener, MavericksView {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appConfig: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Opens the property search; its result goes to onPropertyResult. This launcher and the five
     * below are lateinit and only assigned in registerResultLaunchers, so launching one before
     * that runs throws.
     */
    private lateinit var evreLioIntent: ActivityResultLauncher<Intent>
    /**
     * Opens the asset picker built from ViewIntent.ContactDraft; its result goes to onAssetResult.
     */
    private lateinit var renraLixIntent: ActivityResultLauncher<Intent>
    /**
     * Opens the contract picker for the selected customer; its result goes to onContractResult.
     */
    private lateinit var contractPickerIntent: ActivityResultLauncher<Intent>
    /**
     * Used for creating an address, from both the empty-list path in onClick and the sheet's add
     * button; its result is handled by onAddressEdited, which calls selectServiceAddress or
     * selectBillingAddress.
     */
    private lateinit var newAddressIntent: ActivityResultLauncher<Intent>
    /**
     * Used for editing the current service or billing address; its result is handled by
     * onAddressPicked, which calls updateSelectedAddress or updateBillingAddress.
     */
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>
    /**
     * Opens the barcode scanner from the asset field's end icon; its result goes to onScanResult.
     */
    private lateinit var scanAssetBarcodeIntent: ActivityResultLauncher<Intent>

    private val binding by fragmentViewBinding(FragmentNewJobAddressDetailBinding::bind)

    /** The step's message, shown over the activity: it goes with the step's view, not over the next steps. */
    private var shownSnackbar: Snackbar? = null

    /**
     * Scoped to the host activity, so the same state object is shared with the flow's other
     * screens and survives this fragment's view being destroyed.
     */
    private val viewModel: NewJobViewModel by activityViewModel()

    /**
     * Built on first access with requireActivity, so it must first be touched while the fragment
     * is attached; renderState shows it only for PageState.Loading.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setTitle(R.string.loading_title).setMessage(R.string.loading_message).showProgress(true, 0)
            .build()
    }


    companion object {
        fun create() = NewJobAddressDetailFragment()
    }

    override fun getScreenName() = "NEW_JOB_ADDRESS_DETAIL"


    /**
     * Rendering is driven by the stateFlow observer set up in observeViewModel, so this Mavericks
     * hook has nothing to do.
     */
    override fun invalidate() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch's starting value is set here, before setupClickListeners attaches its
        // listener.
        observeViewState()
        // Launchers are assigned before any listener or observer that can launch them is wired up.
        // Otherwise a tap, or the scan icon listener set in renderState, could reach a lateinit
        // launcher that is still unassigned.
        registerResultLaunchers()
        setupClickListeners()
        // Observers go last, so the first render finds the launchers and click listeners already
        // in place.
        observeViewModel()
    }

    override fun onDestroyView() {
        // The snackbar is attached to this view's root, so it is dismissed along with the view
        // rather than left over the next step.
        shownSnackbar?.dismiss()
        // The loading dialog belongs to the activity window, not this view, so it has to be closed
        // here or it would outlive the step.
        if (loadingDialog.isShowing)
            loadingDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * Handles one-off effects from the view model; only the two error kinds below produce UI, and
     * every other NewJobEvent is ignored here.
     */
    private fun handleEffect(event: NewJobEvent){
        when(event) {
            is NewJobEvent.ValidationFailed -> {
                // Validation results carry the tag of the step they belong to; results for any
                // other step are skipped, so this step never shows another step's errors.
                if (event.validationResult.fragmentTag == "NewJobRedesignAddressDetail")
                    if (!event.validationResult.isValid && event.validationResult.errorTypes != null) {
                        // Only a missing service or billing address gets a message; an invalid
                        // result with any other error type shows nothing on this step.
                        if (event.validationResult.errorTypes == ValidationError.SERVICE_ADDRESS_NOT_PROVIDED) {
                            val message = binding.root.resources.getString(
                                R.string.service_address_required,
                                )
                            val snackbar = Snackbar.make(
                                binding.root,
                                message,
                                Snackbar.LENGTH_LONG
                            )

                            snackbar.setBackgroundTint(
                                binding.root.resources.getColor(DesignR.color.snackbar_error)
                            )
                            snackbar.setActionTextColor(
                                binding.root.resources.getColor(DesignR.color.snackbar_action)
                            )

                            val snackbarView = snackbar.getView()
                            val textView =
                                (snackbarView.findViewById<View>(
                                    com.google.android.material.R.id.snackbar_text
                                )
                                        as? TextView)
                            // The message may run up to five lines instead of being cut off at the
                            // snackbar's default line limit.
                            textView?.maxLines = 5

                            snackbar.show()
                            // Kept so onDestroyView can dismiss it when the view goes away.
                            shownSnackbar = snackbar

                        } else if (event.validationResult.errorTypes == ValidationError.BILLING_ADDRESS_NOT_PROVIDED) {

                            // Same error styling as the service-address case, with the billing
                            // message.
                            val message = binding.root.resources.getString(
                                R.string.billing_address_required,
                            )
                            val snackbar = Snackbar.make(
                                binding.root,
                                message,
                                Snackbar.LENGTH_LONG
                            )

                            snackbar.setBackgroundTint(
                                binding.root.resources.getColor(DesignR.color.snackbar_error)
                            )
                            snackbar.setActionTextColor(
                                binding.root.resources.getColor(DesignR.color.snackbar_action)
                            )

                            val snackbarView = snackbar.getView()
                            val textView =
                                (snackbarView.findViewById<View>(
                                    com.google.android.material.R.id.snackbar_text
                                )
                                        as? TextView)
                            textView?.maxLines = 5
                            snackbar.show()
                            shownSnackbar = snackbar
                        }
                    }
            }


            is NewJobEvent.AssetError ->{
                // The view model supplies the message as a string resource id, which is resolved
                // here against the view's resources.
                val message = binding.root.resources.getString(event.resId)
                val snackbar = Snackbar.make(
                    binding.root, message, Snackbar.LENGTH_LONG
                )
                snackbar.setBackgroundTint(binding.root.resources.getColor(DesignR.color.snackbar_error))
                snackbar.setActionTextColor(binding.root.resources.getColor(DesignR.color.snackbar_action))
                val snackbarView = snackbar.view
                val textView =
                    snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                textView?.maxLines = 5
                snackbar.show()
                shownSnackbar = snackbar
            }

            else -> {

            }
        }

    }


    /**
     * Each of the six launchers uses the plain StartActivityForResult contract, so every callback
     * receives the raw result code and Intent and must check RESULT_OK and unpack the extras
     * itself.
     */
    private fun registerResultLaunchers() {
        evreLioIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPropertyResult
        )
        renraLixIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onAssetResult
        )
        contractPickerIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onContractResult
        )
        // Results from creating an address go to onAddressEdited, not onAddressPicked.
        newAddressIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onAddressEdited
        )
        // Results from editing an existing address go to onAddressPicked.
        editAddressIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onAddressPicked
        )
        scanAssetBarcodeIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onScanResult
        )
    }

    /**
     * A cancelled result or a missing PROPERTY_OBJ extra leaves the selected property unchanged.
     */
    private fun onPropertyResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<Property2>("PROPERTY_OBJ")?.let {
                viewModel.setPropertyDetail(it)
            }
        }
    }


    /**
     * Any ADDRESS_TYPE other than exactly "SERVICE", including a missing one, is treated as
     * billing. For example, "service" in lower case would update the billing address.
     */
    private fun onAddressPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val address =
                result.data?.getParcelableExtra<Address2>("ADDRESS_DATA")
            val type = result.data?.getStringExtra("ADDRESS_TYPE")
            if (type == "SERVICE")
                address?.let { viewModel.updateSelectedAddress(it) }
            else
                address?.let { viewModel.updateBillingAddress(it) }
        }
    }


    /**
     * Null or blank scan codes are dropped, and so is a marked payload with no asset_uid value, so
     * a failed scan never clears the current asset.
     */
    private fun onScanResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val code = result.data?.getStringExtra("RESULT_CODE")
            if (!code.isNullOrBlank()) {
                // A plain code is used as the asset uid, otherwise the uid is read from the scanned payload
                if (CodeParser.lacksModuleMarker(code)) {
                    viewModel.updateAssetDetailIfExist(code)
                } else {
                    CodeParser.getValue(code, "asset_uid")?.let {
                        viewModel.updateAssetDetailIfExist(it)
                    }
                }

            }
        }
    }

    /**
     * Only RESULT_OK with an ASSET_OBJ extra reaches onAssetSelected; anything else is ignored.
     */
    private fun onAssetResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<JobAsset>("ASSET_OBJ")?.let {
                viewModel.onAssetSelected(it)
            }
        }
    }

    /**
     * Only RESULT_OK with a CONTRACT_OBJ extra reaches onContractSelected; anything else is
     * ignored.
     */
    private fun onContractResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<JobContract>("CONTRACT_OBJ")
                ?.let {
                    viewModel.onContractSelected(it)
                }
        }
    }

    /**
     * Uses the same "SERVICE" versus everything-else rule as onAddressPicked, but routes to the
     * select methods instead of the update methods.
     */
    private fun onAddressEdited(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val address =
                result.data?.getParcelableExtra<Address2>("ADDRESS_DATA")
            val type = result.data?.getStringExtra("ADDRESS_TYPE")
            if (type == "SERVICE")
                address?.let { viewModel.selectServiceAddress(it) }
            else
                address?.let { viewModel.selectBillingAddress(it) }
        }
    }


    /**
     * Runs once per view creation, before the observers exist.
     */
    private fun observeViewState() {
        // CHANGING is off by default in a LayoutTransition. Enabling it also animates children
        // whose size changes while they stay attached, such as the address cards when renderState
        // toggles their lines. The call assumes layoutContent has a LayoutTransition set.
        binding.layoutContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // withState reads the current state once, synchronously, so the switch starts from the
        // stored value instead of its layout default.
        withState(viewModel) {
            binding.switchSameAsServiceAddress.isChecked = it.addressState.billingAddressSameAsServiceAddress
        }
    }

    /**
     * The asset field gets only a click listener here; its end icon and clear behaviour change
     * with the selection and are set in renderState.
     */
    private fun setupClickListeners() {
        binding.editTextProperty.setOnClickListener(this)
        // Clearing the property input goes through the view model, so the field empties on the
        // next render rather than being edited locally.
        binding.inputProperty.enableClearMode {
            viewModel.clearProperty()
        }


        binding.editTextAsset.setOnClickListener(this)

        binding.editTextContract.setOnClickListener(this)
        binding.inputContract.enableClearMode {
            viewModel.clearContract()
        }


        // Each toggle is reported to the view model. renderState then hides or shows the billing
        // card from the resulting state.
        setListener(binding.switchSameAsServiceAddress) {
            viewModel.onBillingSameAsServiceChanged(it)
        }

        // Add/change buttons, edit icons and the email and phone texts all route through onClick.
        binding.buttonServiceAddressAddChange.setOnClickListener(this)
        binding.buttonBillingAddressAddChange.setOnClickListener(this)

        binding.imageServiceAddressEdit.setOnClickListener(this)
        binding.imageBillingAddressEdit.setOnClickListener(this)
        binding.textServiceCustomerEmail.setOnClickListener(this)
        binding.textServiceMobileNumber.setOnClickListener(this)
        binding.textBillingCustomerEmail.setOnClickListener(this)
        binding.textBillingMobileNumber.setOnClickListener(this)

    }

    /**
     * Both observers are tied to viewLifecycleOwner, so nothing touches the binding after
     * onDestroyView, and a re-created view starts new observations.
     */
    private fun observeViewModel() {
        // Only the addressState part of the state is passed on; the rest of the state is read on
        // demand with withState in the click handlers.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            renderState(state.addressState)
        }
        // Each effect is handed to handleEffect; only the error effects produce UI there.
        viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { effect ->
            handleEffect(effect)
        }
    }

    /**
     * Lists the given addresses in a bottom sheet. sendService chooses whether a tapped row
     * becomes the service address (true) or the billing address (false). Inside this method,
     * binding is the sheet's own ButtonListBinding, which shadows the fragment's view binding.
     */
    private fun showAddressSheet(addresses: List<Address2>, sendService: Boolean) {
        val binding = ButtonListBinding.inflate(layoutInflater);
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(),
            R.style.ThemeOverlay_App_BottomSheetDialog
        )
        bottomSheetDialog.setContentView(binding.root)
        // A fresh adapter is built on each call, so the sheet always shows the list it was opened
        // with.
        val adapter = DiffableList<AdapterItem>()
        binding.itemList.layoutManager =
            LinearLayoutManager(requireContext())
        binding.itemList.adapter = adapter
        adapter.submitList(
            addresses.map { address: Address2 ->
                AddressItem(address) {
                    if (sendService) {
                        viewModel.selectServiceAddress(it)
                    } else
                        viewModel.selectBillingAddress(it)
                    // The sheet closes as soon as a row is chosen; the choice is shown on the next
                    // render.
                    bottomSheetDialog.dismiss()
                }
            }
        )

        // The add button reads the state at click time, not when the sheet was opened, to prefill
        // the new-address screen with the current customer's details.
        binding.addButton.setOnClickListener { view ->
            withState(viewModel) {
                if (sendService) {
                    // The phone passed along is the first non-blank of mobile, home and work. For
                    // example, mobile "" and home "555" give "555", and all three blank give null.
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(
                                    R.string.service_address,
                                ),
                                "SERVICE",
                                true,
                                it.customerScreenState.customerDetail?.customerFirstName,
                                it.customerScreenState.customerDetail?.customerLastName,
                                it.customerScreenState.customerDetail?.customerEmail,
                                it.customerScreenState.customerDetail?.customerContactNo.let { contactNo ->
                                    contactNo?.mobile.takeIf { mobile ->
                                        !mobile.isNullOrBlank()
                                    } ?: contactNo?.home.takeIf { home ->
                                        !home.isNullOrBlank()
                                    } ?: contactNo?.work.takeIf { work ->
                                        !work.isNullOrBlank()
                                    }

                                },
                            )
                        )
                    )
                } else {
                    // Same prefill as the service branch, with the billing title and type.
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(
                                    R.string.billing_address,
                                ),
                                "BILLING",
                                true,
                                it.customerScreenState.customerDetail?.customerFirstName,
                                it.customerScreenState.customerDetail?.customerLastName,
                                it.customerScreenState.customerDetail?.customerEmail,
                                it.customerScreenState.customerDetail?.customerContactNo.let { contactNo ->
                                    contactNo?.mobile.takeIf { mobile ->
                                        !mobile.isNullOrBlank()
                                    } ?: contactNo?.home.takeIf { home ->
                                        !home.isNullOrBlank()
                                    } ?: contactNo?.work.takeIf { work ->
                                        !work.isNullOrBlank()
                                    }

                                },
                            )
                        )
                    )
                }
                // Closed after launching, so returning from the new-address screen lands back on
                // the step rather than on a stale list.
                bottomSheetDialog.dismiss()

            }

        }
        // Shown after the list and the add button are set up.
        bottomSheetDialog.show()


    }

    /**
     * Redraws the step from addressState on every emission. Each view is set in both branches of
     * its condition, so a view left over from an earlier state is always overwritten.
     */
    private fun renderState(state: AddressLceState) {
        // Only Loading shows the dialog; every other status closes it if it is open.
        when (state.resourceStatus) {
            is PageState.Empty -> {
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
            }
            is PageState.Error -> {
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
            }
            is PageState.Loading -> {
                loadingDialog.show()
            }
            is PageState.OfflineError -> {
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
            }
            is PageState.Success -> {
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
            }
        }
        // A null selection sets null text, which empties the field.
        binding.editTextProperty.setText(state.selectedProperty?.name)
        binding.editTextContract.setText(state.selectedContract?.name)
        // Each picker's visibility comes straight from its own state flag.
        binding.inputAsset.isVisible =
            state.showRenraLix
        binding.inputContract.isVisible = state.showContractPicker
        binding.inputProperty.isVisible = state.showEvreLio
        // The "map to" label is shown whenever at least one of the three pickers is visible.
        binding.textMapTo.isVisible =
            state.showRenraLix || state.showEvreLio || state.showContractPicker

        // The end icon swaps roles: with an asset selected it is a close icon that clears the
        // asset, and with none it is a QR icon that opens the scanner.
        if (state.selectedAsset != null) {
            binding.inputAsset.setEndIconDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_close
                )
            )
            binding.inputAsset.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            // Shows name and code separated by a space; for example, name "Boiler" and code "X9"
            // give "Boiler X9".
            binding.editTextAsset.setText(state.selectedAsset?.name + " " + state.selectedAsset?.code)
            // Registers the clear action for the selected asset, replacing the scan action set in
            // the other branch.
            binding.inputAsset.enableClearMode {
                viewModel.clearAsset()
            }
        } else {
            binding.inputAsset.setEndIconDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_qr_code
                )
            )
            binding.inputAsset.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            binding.editTextAsset.setText("")
            // Attaches the scan action to the QR icon, replacing the clear action set while an
            // asset was selected.
            binding.inputAsset.setEndIconOnClickListener {
                onScanAssetClick(it)
            }
        }
        // The card is filled only when a service address exists; the run block below runs only
        // when it is null, because this lambda always returns Unit.
        state.serviceAddress?.let { service ->
            binding.layoutServiceAddress.isVisible = true
            binding.buttonServiceAddressAddChange.setText(R.string.change)
            if (!service.label.isNullOrBlank())
                binding.textServiceAddressTitle.text = service.label
            else
                binding.textServiceAddressTitle.text = getString(R.string.address)
            // The badge prefers "property address" over "primary". An address flagged as both
            // shows the property label, and one flagged as neither hides the badge.
            if (service.isPropertyAddress) {
                binding.textServiceAddressPrimary.isVisible = true
                binding.textServiceAddressPrimary.text = getString(R.string.property_address)
            } else if (service.isPrimary == true) {
                binding.textServiceAddressPrimary.isVisible = true
                binding.textServiceAddressPrimary.text = getString(R.string.primary)
            } else {
                binding.textServiceAddressPrimary.isGone = true
                binding.textServiceAddressPrimary.text = ""
            }
            binding.textServiceAddress.text = service.formatAddress()
            // The name, email and phone lines are each hidden when blank, which also means
            // onClick's email and phone handlers can only fire for non-blank values.
            if (!service.getFullName().isNullOrBlank()) {
                binding.textServiceCustomerName.isVisible = true
                binding.textServiceCustomerName.text = service.getFullName()
            } else {
                binding.textServiceCustomerName.isGone = true
            }
            if (!service.email.isNullOrBlank()) {
                binding.textServiceCustomerEmail.isVisible = true
                binding.textServiceCustomerEmail.text = service.email
            } else {
                binding.textServiceCustomerEmail.isGone = true
            }
            if (!service.phoneNumber.isNullOrBlank()) {
                binding.textServiceMobileNumber.isVisible = true
                binding.textServiceMobileNumber.text = service.phoneNumber
            } else {
                binding.textServiceMobileNumber.isGone = true
            }

        } ?: run {
            // With no service address the card is hidden and the button reads "add" instead of
            // "change".
            binding.layoutServiceAddress.isVisible = false
            binding.buttonServiceAddressAddChange.setText(R.string.add)
        }


        // Keeps the switch in step with state on every render, including changes the view model
        // makes itself.
        binding.switchSameAsServiceAddress.setCheckedSilently(state.billingAddressSameAsServiceAddress)


        // When billing matches service, both the billing card and its add/change button are
        // hidden, whatever billingAddress holds.
        if (state.billingAddressSameAsServiceAddress) {
            binding.layoutBillingAddress.isVisible = false
            binding.buttonBillingAddressAddChange.isVisible = false
        } else {
            // The button is shown for both a missing and an existing billing address; only its
            // text changes.
            binding.buttonBillingAddressAddChange.isVisible = true
            // Same layout rules as the service card; the run block handles the null case.
            state.billingAddress?.let { billing ->
                binding.layoutBillingAddress.isVisible = true
                binding.buttonBillingAddressAddChange.setText(R.string.change)
                if (!billing.label.isNullOrBlank())
                    binding.textBillingAddressTitle.text = billing.label
                else
                    binding.textBillingAddressTitle.text = getString(R.string.address)
                if (billing.isPropertyAddress) {
                    binding.textBillingAddressPrimary.isVisible = true
                    binding.textBillingAddressPrimary.text = getString(R.string.property_address)
                } else if (billing.isPrimary == true) {
                    binding.textBillingAddressPrimary.isVisible = true
                    binding.textBillingAddressPrimary.text = getString(R.string.primary)
                } else {
                    binding.textBillingAddressPrimary.isGone = true
                    binding.textBillingAddressPrimary.text = ""
                }
                binding.textBillingAddress.text = billing.formatAddress()
                if (!billing.getFullName().isNullOrBlank()) {
                    binding.textBillingCustomerName.isVisible = true
                    binding.textBillingCustomerName.text = billing.getFullName()
                } else {
                    binding.textBillingCustomerName.isGone = true
                }
                if (!billing.email.isNullOrBlank()) {
                    binding.textBillingCustomerEmail.isVisible = true
                    binding.textBillingCustomerEmail.text = billing.email
                } else {
                    binding.textBillingCustomerEmail.isGone = true
                }
                if (!billing.phoneNumber.isNullOrBlank()) {
                    binding.textBillingMobileNumber.isVisible = true
                    binding.textBillingMobileNumber.text = billing.phoneNumber
                } else {
                    binding.textBillingMobileNumber.isGone = true
                }
            } ?: run {
                binding.layoutBillingAddress.isVisible = false
                binding.buttonBillingAddressAddChange.setText(R.string.add)
            }
        }


    }

    /**
     * Each branch reads the current state once through withState. A null view or an unlisted id
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            // Without a selected customer the property search is not opened, and the tap does
            // nothing.
            R.id.editTextProperty -> withState(viewModel) { state ->
                state.customerScreenState.selectedCustomerId?.let { customerUid ->
                    evreLioIntent.launch(
                        navigator.createIntent(ViewIntent.Search(customerUid))
                    )
                }
            }

            // Unlike property and contract, the asset picker opens even with no customer selected,
            // passing the customer id and name as null along with the current asset uid.
            R.id.editTextAsset -> withState(viewModel) { state ->
                renraLixIntent.launch(
                    navigator.createIntent(
                        ViewIntent.ContactDraft(
                            state.customerScreenState.selectedCustomerId,
                            state.customerScreenState.selectedCustomer?.name,
                            state.addressState.selectedAssetUid
                        )
                    )
                )
            }

            // Opens the contract picker only when a customer is selected, passing the current
            // contract uid so it can be preselected.
            R.id.editTextContract -> withState(viewModel) { state ->
                state.customerScreenState.selectedCustomerId?.let { customerUid ->
                    contractPickerIntent.launch(
                        navigator.createIntent(
                            ViewIntent.DateRangeSelected(customerUid, state.addressState.selectedContractUid)
                        )
                    )
                }
            }

            // A null or empty saved-address list goes straight to the new-address screen;
            // otherwise the bottom sheet lists the addresses first.
            R.id.buttonServiceAddressAddChange -> withState(viewModel) { state ->
                val addresses = state.addressState.addresses
                if (addresses.isNullOrEmpty()) {
                    val customer = state.customerScreenState.customerDetail
                    // Unlike the sheet's add button, this picks home first and only skips null
                    // numbers. For example, home "" with mobile "555" passes "".
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(R.string.service_address),
                                "SERVICE",
                                true,
                                customer?.customerFirstName,
                                customer?.customerLastName,
                                customer?.customerEmail,
                                customer?.customerContactNo?.home
                                    ?: customer?.customerContactNo?.mobile
                                    ?: customer?.customerContactNo?.work,
                            )
                        )
                    )
                } else {
                    // true tells the sheet that a tapped row becomes the service address.
                    showAddressSheet(addresses.toAddresses(), true)
                }
            }

            // Same flow as the service button, but the sheet and the new-address screen target the
            // billing address.
            R.id.buttonBillingAddressAddChange -> withState(viewModel) { state ->
                val addresses = state.addressState.addresses
                if (addresses.isNullOrEmpty()) {
                    val customer = state.customerScreenState.customerDetail
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(R.string.billing_address),
                                "BILLING",
                                true,
                                customer?.customerFirstName,
                                customer?.customerLastName,
                                customer?.customerEmail,
                                customer?.customerContactNo?.home
                                    ?: customer?.customerContactNo?.mobile
                                    ?: customer?.customerContactNo?.work,
                            )
                        )
                    )
                } else {
                    showAddressSheet(addresses.toAddresses(), false)
                }
            }

            // Opens the editor only when a service address exists, prefilled from the address and
            // falling back to the customer's details.
            R.id.imageServiceAddressEdit -> withState(viewModel) { state ->
                state.addressState.serviceAddress?.let { address ->
                    val customer = state.customerScreenState.customerDetail
                    // Name and email fall back to the customer only when the address value is
                    // null, while the phone skips blank values too. For example, an address phone
                    // of "" with customer mobile "555" sends "555".
                    editAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerAddressShown(
                                address.toAddress(),
                                getString(R.string.service_address),
                                "SERVICE",
                                true,
                                address.firstName ?: customer?.customerFirstName,
                                address.lastName ?: customer?.customerLastName,
                                address.email ?: customer?.customerEmail,
                                address.phoneNumber.takeIf { phone ->
                                    !phone.isNullOrBlank()
                                } ?: customer?.customerContactNo?.mobile.takeIf { mobile ->
                                    !mobile.isNullOrBlank()
                                } ?: customer?.customerContactNo?.home.takeIf { home ->
                                    !home.isNullOrBlank()
                                } ?: customer?.customerContactNo?.work.takeIf { work ->
                                    !work.isNullOrBlank()
                                }
                            )
                        )
                    )
                }
            }

            // Same prefill rules as the service edit, applied to the billing address.
            R.id.imageBillingAddressEdit -> withState(viewModel) { state ->
                state.addressState.billingAddress?.let { address ->
                    val customer = state.customerScreenState.customerDetail
                    editAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerAddressShown(
                                address.toAddress(),
                                getString(R.string.billing_address),
                                "BILLING",
                                true,
                                address.firstName ?: customer?.customerFirstName,
                                address.lastName ?: customer?.customerLastName,
                                address.email ?: customer?.customerEmail,
                                address.phoneNumber.takeIf { phone ->
                                    !phone.isNullOrBlank()
                                } ?: customer?.customerContactNo?.mobile.takeIf { mobile ->
                                    !mobile.isNullOrBlank()
                                } ?: customer?.customerContactNo?.home.takeIf { home ->
                                    !home.isNullOrBlank()
                                } ?: customer?.customerContactNo?.work.takeIf { work ->
                                    !work.isNullOrBlank()
                                }
                            )
                        )
                    )
                }
            }

            // Opens an email intent addressed to the service address's email.
            R.id.textServiceCustomerEmail -> withState(viewModel) { state ->
                startActivity(AppUtils.emailIntent(arrayOf(state.addressState.serviceAddress?.email)))
            }

            // Opens the dialer with the service address's phone number.
            R.id.textServiceMobileNumber -> withState(viewModel) { state ->
                startActivity(AppUtils.dialNumberIntent(state.addressState.serviceAddress?.phoneNumber))
            }

            // Opens an email intent addressed to the billing address's email.
            R.id.textBillingCustomerEmail -> withState(viewModel) { state ->
                startActivity(AppUtils.emailIntent(arrayOf(state.addressState.billingAddress?.email)))
            }

            // Opens the dialer with the billing address's phone number.
            R.id.textBillingMobileNumber -> withState(viewModel) { state ->
                startActivity(AppUtils.dialNumberIntent(state.addressState.billingAddress?.phoneNumber))
            }

        }
    }

    /**
     * Wired to the asset field's end icon by renderState only while no asset is selected.
     */
    private fun onScanAssetClick(view: View) {
        // Each scan attempt is logged before the scanner opens, whether or not a code comes back.
        analyticsService.logEvent("scan_asset", EventProperties())
        val context =
            requireContext()
        // The scanner is opened for all formats; the scanned text comes back to onScanResult,
        // which decides how to read the asset uid from it.
        scanAssetBarcodeIntent.launch(
            CodeScannerActivity.createAllFormatsIntent(
                context
            )
        )

    }


}
