/*
 * Lets the user edit the service and billing address of a job or an asset, and submits the change
 * through AddressViewModel. onCreate reads the intent extras into the service and billing models
 * and fills two parallel forms. A picker list, built from organisation addresses and fetched
 * customer addresses, feeds one AddressPickerDialog that fills either form depending on
 * serviceSelectionMode. The service address can also come from MapLocationPickerActivity, whose
 * coordinates drive a Google Map marker through selectedLatLng and
 * serviceAddressInput.geoCoordinates. On save, form text is copied into the two AddressFields
 * inputs and sent as a job request or as asset addresses, and the activity finishes once the
 * ViewModel reports success or failure.
 */
package zuper.features.job_edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import co.zuper.dialogs.LoadingDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import jobedit.AddressSource
import jobedit.AddressSource.EDIT_ASSET_ADDRESS
import jobedit.AddressSource.EDIT_JOB_ADDRESS
import jobedit.AddressViewModel
import jobedit.R
import ui.base.BaseActivity
import model.AddressModel
import address.AddressFields
import request.AddressUpdateRequest
import zuper.features.job_edit.databinding.ActivityEditAddressBinding
import view.binding.viewBinding
import extensions.markRequired
import logging.Logger
import resource.ResourceStatus
import toast.Toaster
import zuper.features.shared.locationpicker.MapLocationPickerActivity

/**
 * Implements View.OnClickListener for the save button, OnMapReadyCallback for the map fragment
 * that is added on demand, and AddressPickerDialog.Listener for picks from the saved-address list.
 */
class EditAddressActivity : BaseActivity(R.layout.activity_edit_address),
    View.OnClickListener,
    OnMapReadyCallback,
    AddressPickerDialog.Listener {

    /**
     * Built on first use and shared by the customer-address, job-update and asset-update
     * observers, each of which shows it on LOADING and dismisses it on the other statuses it
     * handles.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .title(R.string.loading_dialog_title)
            .content(R.string.loading_dialog_message)
            .progress(true, 0)
            .build()
    }
    private val binding: ActivityEditAddressBinding by viewBinding(ActivityEditAddressBinding::bind)

    /**
     * Must be injected before onCreate runs, because onCreate builds the ViewModel from it as its
     * first step after super.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AddressViewModel

    /**
     * Uid of the job or asset being edited. For an asset edit it is passed to fetchAsset and
     * updateAssetAddress; for a job edit it becomes the request's jobUid.
     */
    private var entityUid: String? = null
    /**
     * Model currently shown in the service form. It is replaced when the user picks from the list
     * and is read by fillServiceForm, so it must be non-null whenever that method runs.
     */
    private var serviceAddress: AddressModel? = null
    /**
     * Model shown in the billing form. It is set to serviceAddress while the same-as-service box
     * is ticked and cleared to null when the box is unticked.
     */
    private var billingAddress: AddressModel? = null
    /**
     * Reused payload for the service address. The map and picker flows set its geoCoordinates, and
     * saveAddress fills its text fields just before sending, so the last chosen coordinates travel
     * with the save.
     */
    private val serviceAddressInput = AddressFields()
    /**
     * Reused payload for a billing address that is typed or picked separately. It is only sent
     * when the same-as-service box is unticked and at least one billing address field is filled.
     */
    private val billingAddressInput = AddressFields()
    private val requestBuilder = AddressUpdateRequest()

    private var customerUid: String? = null
    /**
     * A single list feeds the picker for both forms. It starts with the organisation addresses
     * from the intent and grows when customer addresses arrive, and the positions passed to
     * onItemSelected index into it.
     */
    private val billingAddresses = ArrayList<AddressModel>()
    /**
     * Guard read by showAddressPicker. onItemSelected turns it off while it unticks the
     * same-as-service box, so the checkbox listener cannot open a second picker.
     */
    private var pickerEnabled = true
    /**
     * Tells the picker dialog and onItemSelected which form a pick belongs to: true for the
     * service form, false for billing.
     */
    private var serviceSelectionMode = false
    /**
     * Organisation addresses from createOrgIntent. readIntentExtras adds them to the picker list,
     * and the customer-address observer uses them to drop duplicate fetched addresses.
     */
    private var orgAddress: AddressModel? = null
    private var orgBillingAddress: AddressModel? = null

    /**
     * Stays null until onMapReady; updateMapMarker does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Coordinate of the service marker; null hides the map layout in updateMapMarker.
     */
    private var selectedLatLng: LatLng? = null

    private var locationManager: LocationManager? = null
    private var popupMenu: PopupMenu? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * Refreshed by checkGpsEnabled each time the map picker is requested.
     */
    private var gpsEnabled = false

    /**
     * Only the toolbar up arrow is handled, yet every item, handled or not, is reported as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> {}
        }
        return true
    }

    override fun onContentReady(){
    }

    /**
     * Derived from the entity_type extra: "edit_asset_address" gives "ASSET_EDIT_ADDRESS", and
     * anything else, including a missing extra, gives "JOB_EDIT_ADDRESS".
     */
    override val entityType: String
        get() = if (intent.extras?.getString("entity_type")=="edit_asset_address") "ASSET_EDIT_ADDRESS" else "JOB_EDIT_ADDRESS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is created before readIntentExtras because that method may call fetchAsset
        // and fetchCustomerAddresses on it straight away.
        viewModel = ViewModelProvider(this, viewModelFactory)[AddressViewModel::class.java]
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = resources.getString(R.string.edit_address_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The location service is looked up here because checkGpsEnabled dereferences
        // locationManager with !! and would throw if it were still null.
        locationManager = applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Listeners are bound before readIntentExtras. When showServiceAddress calls
        // syncSameAddressCheck and ticks the checkbox, the checked-change listener therefore
        // already exists and mirrors the service fields into the billing form.
        bindListeners()
        readIntentExtras()
        // The popup menu is built here; the service-address pick link dereferences popupMenu with
        // !!, so it must exist before the user can tap.
        setupOverflowMenu()
        // Observers are registered last. LiveData delivers to them only once the activity is
        // started, and by then readIntentExtras has stored the organisation addresses that the
        // customer-address merge compares against.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissed here so the dialog does not outlive the activity window it was built on.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss()
        }

    }

    /**
     * Handles the two request codes this activity starts: 2344 from the GPS-settings prompt and
     * 205 from the map location picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored for the settings screen and the provider state is simply
        // checked again, which shows the prompt once more if GPS is still off.
        if (requestCode == 2344) {
            Logger.test("REQUEST_CODE_GPS_CHECK test")
            checkGpsEnabled()
        }
        // The map picker returns an android.location.Address under "ADDRESS", and its parts are
        // spread over the service form, overwriting what was there.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            val address = data!!.getParcelableExtra<Address>("ADDRESS")
            address!!.let { add ->
                val addressStringBuilder = StringBuilder()

                // The street line joins featureName, thoroughfare and subLocality with single
                // spaces, skipping empty parts. For example, featureName "12", thoroughfare "Main
                // St" and an empty subLocality give "12 Main St".
                if (!TextUtils.isEmpty(add.featureName)) {
                    addressStringBuilder.append(add.featureName)
                }

                if (!TextUtils.isEmpty(add.thoroughfare)) {
                    addressStringBuilder.append(" ")
                    addressStringBuilder.append(add.thoroughfare)
                }

                if (!TextUtils.isEmpty(add.subLocality)) {
                    addressStringBuilder.append(" ")
                    addressStringBuilder.append(add.subLocality)
                }

                binding.editServiceStreetAddress.editText?.setText(addressStringBuilder)

                // An empty locality, adminArea or postalCode clears its field rather than leaving
                // old text behind, so the form never mixes a picked street with a previous city.
                if (!TextUtils.isEmpty(add.locality)) {
                    binding.editServiceCity.editText?.setText(add.locality)
                }else{
                    binding.editServiceCity.editText?.setText("")
                }

                if (!TextUtils.isEmpty(add.adminArea))
                    binding.editServiceState.editText?.setText(add.adminArea)
                else
                    binding.editServiceState.editText?.setText("")

                // No Address field is written to the suburb, so the suburb is always cleared after
                // a map pick.
                binding.editServiceSuburb.editText?.setText("")

                if (!TextUtils.isEmpty(add.postalCode))
                    binding.editServiceZipCode.editText?.setText(add.postalCode)
                else
                    binding.editServiceZipCode.editText?.setText("")

                if (!TextUtils.isEmpty(add.postalCode))
                    binding.editServiceZipCode.editText?.setText(add.postalCode)
                else
                    binding.editServiceZipCode.editText?.setText("")

                // Old coordinates are dropped first, so a picked place without coordinates removes
                // the marker instead of keeping the previous one.
                selectedLatLng = null
                serviceAddressInput.geoCoordinates = null

                // Coordinates count as present only when both latitude and longitude are non-zero;
                // a point with either value exactly 0.0 is treated as having none.
                if (add.latitude != 0.0 && add.longitude != 0.0) {
                    serviceAddressInput.geoCoordinates =
                        listOf(add.latitude,
                        add.longitude)
                    selectedLatLng = LatLng(add.latitude, add.longitude)
                }

                // The first time a location is set, the map fragment is created and its marker is
                // drawn from onMapReady; after that the existing map is updated in place.
                mapFragment?.let {
                    updateMapMarker()
                } ?: kotlin.run {
                    showMap()
                }

            }
        }
    }

    /**
     * Only the save button arrives here. The service-address pick link is first bound to this
     * listener, but bindListeners then replaces that binding with a lambda.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_save -> {
                saveAddress()
            }
        }
    }

    /**
     * Returns true when the GPS provider is on. Otherwise it shows a non-cancelable dialog whose
     * positive button opens the system location settings with request code 2344, and returns false
     * so the caller does not start the map picker.
     */
    private fun checkGpsEnabled(): Boolean {
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (gpsEnabled) {
            return true
        }

        MaterialAlertDialogBuilder(this).setCancelable(false).setTitle(R.string.gps_disabled_title).setMessage(R.string.gps_disabled_message)
            .setPositiveButton(R.string.gps_dialog_positive) { dialog, which ->
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2344)
            }.setNegativeButton(R.string.gps_dialog_negative) { _, _ -> }.show()
        Logger.test("REQUEST_CODE_GPS_CHECK \$gps_enabled")
        return false
    }

    /**
     * Registers three observers. Customer addresses extend the picker list, while job and asset
     * update results close the screen on success, error or offline error, with RESULT_OK set only
     * on success.
     */
    private fun observeViewModel() {
        viewModel.customerAddresses.observe(this) {
            if (it != null) {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        loadingDialog.show()
                    }
                    ResourceStatus.SUCCESS -> {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        // A non-empty fetch shows the billing pick link. An empty one leaves the
                        // link visible only if organisation addresses already filled the list.
                        if (!it.data.isNullOrEmpty()) {
                            binding.textPickBillingAddress.visibility = View.VISIBLE

                            // Without organisation addresses, every fetched address is added
                            // unchanged.
                            if (orgAddress == null && orgBillingAddress == null) {
                                billingAddresses.addAll(it.data ?: emptyList())
                            }else{

                                // With organisation addresses, a fetched address is added only
                                // when both organisation addresses are set and isDuplicateOf
                                // reports it as a duplicate of neither.
                                it.data?.forEach { address ->
                                    if(orgAddress!= null && !orgAddress?.isDuplicateOf(address)!! && orgBillingAddress != null && !orgBillingAddress?.isDuplicateOf(address)!!){
                                        billingAddresses.add(address)
                                    }
                                }
                            }


                        } else {
                            binding.textPickBillingAddress.visibility = if (billingAddresses.isEmpty()) View.GONE else View.VISIBLE
                        }

                    }
                    ResourceStatus.EMPTY -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                    }
                    // A failed or offline fetch of customer addresses closes the screen without
                    // setting a result.
                    ResourceStatus.ERROR, ResourceStatus.OFFLINE_ERROR -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        finish()
                    }
                    else -> {}
                }
            }
        }

        // Outcome of the job update. On success the caller receives RESULT_OK; the error and
        // offline paths show a toast and finish with the default result.
        viewModel.jobAddressResult.observe(this) {
            if (it != null) {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        loadingDialog.show()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showError(applicationContext, getString(R.string.error_offline), 1)
                        finish()
                    }
                    ResourceStatus.SUCCESS -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showSuccess(applicationContext, getString(R.string.address_updated), Toast.LENGTH_SHORT)

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    ResourceStatus.ERROR -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showError(applicationContext, getString(R.string.error_address_update), Toast.LENGTH_SHORT)
                        finish()
                    }
                    else -> {}
                }
            }
        }

        // Same handling as the job result, applied to the asset update started by
        // updateAssetAddress.
        viewModel.assetAddressResult.observe(this) {
            if (it != null) {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        loadingDialog.show()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showError(applicationContext, getString(R.string.error_offline), 1)
                        finish()
                    }
                    ResourceStatus.SUCCESS -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showSuccess(applicationContext, getString(R.string.address_updated), Toast.LENGTH_SHORT)

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    ResourceStatus.ERROR -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss()
                        }

                        Toaster.showError(applicationContext, getString(R.string.error_address_update), Toast.LENGTH_SHORT)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Copies all nine service inputs into the matching billing inputs. It runs while the
     * same-as-service box is ticked, so the disabled billing form shows the service values.
     */
    private fun mirrorFormFields() {
        binding.editBillingFirstName.setText(binding.editServiceFirstName.text.toString())
        binding.editBillingLastName.setText(binding.editServiceLastName.text.toString())
        binding.editBillingEmail.setText(binding.editServiceEmail.text.toString())
        binding.editBillingPhone.setText(binding.editServicePhone.text.toString())
        binding.editBillingStreetAddress.editText?.setText(binding.editServiceStreetAddress.editText?.text.toString())
        binding.editBillingCity.editText?.setText(binding.editServiceCity.editText?.text.toString())
        binding.editBillingSuburb.editText?.setText(binding.editServiceSuburb.editText?.text.toString())
        binding.editBillingState.editText?.setText(binding.editServiceState.editText?.text.toString())
        binding.editBillingZipCode.editText?.setText(binding.editServiceZipCode.editText?.text.toString())
    }

    /**
     * Ticks the same-as-service box when both models are set and isSameAddress reports a match; it
     * never unticks it. Ticking fires the checkbox listener, which mirrors and locks the billing
     * form.
     */
    private fun syncSameAddressCheck() {
        if (billingAddress == null || serviceAddress == null) return
        if (billingAddress!!.isSameAddress(serviceAddress!!)) {
            binding.checkboxSameAsService.isChecked = true
        }
    }

    /**
     * Validates the service form, fills the reused AddressFields payloads from the form and sends
     * them. The asset path is chosen only when entity_type equals "edit_asset_address"; a missing
     * or null extra, as from createOrgIntent, takes the job path.
     */
    private fun saveAddress() {
        val addressUpdateRequest = AddressUpdateRequest()
        val addressType: AddressSource
        if (intent.hasExtra("entity_type") && intent.getStringExtra("entity_type").equals("edit_asset_address")){
            addressType = EDIT_ASSET_ADDRESS
        }else{
            // jobUid is set only for job edits; asset edits instead pass entityUid directly to
            // updateAssetAddress.
            addressUpdateRequest.jobUid = entityUid
            addressType = AddressSource.EDIT_JOB_ADDRESS
        }

        val serviceStreet = binding.editServiceStreetAddress.editText?.text.toString().trim()
        val serviceSuburb = binding.editServiceSuburb.editText?.text.toString().trim()
        val serviceCity = binding.editServiceCity.editText?.text.toString().trim()
        val serviceState = binding.editServiceState.editText?.text.toString().trim()
        val servicePostcode = binding.editServiceZipCode.editText?.text.toString().trim()
        // Street and city are the only required fields. The first blank one gets an inline error
        // and a toast, and nothing is sent.
        if (serviceStreet.isBlank()) {
            binding.editServiceStreetAddress.error = getString(R.string.error_street_required)
            Toaster.showError(this, getString(R.string.error_required_fields), Toast.LENGTH_SHORT)
            return
        }
        if (serviceCity.isBlank()) {
            binding.editServiceCity.error = getString(R.string.error_city_required)
            Toaster.showError(this, getString(R.string.error_required_fields), Toast.LENGTH_SHORT)
            return
        }

        // Contact fields are copied as typed, without trimming, and stay empty strings rather than
        // null when blank.
        serviceAddressInput.firstName = binding.editServiceFirstName.text.toString()
        serviceAddressInput.lastName = binding.editServiceLastName.text.toString()
        serviceAddressInput.phone = binding.editServicePhone.text.toString()
        serviceAddressInput.email = binding.editServiceEmail.text.toString()

        // After trimming, empty address parts become null instead of empty strings. Street and
        // city are already known to be non-blank here, so only suburb, state and zip can end up
        // null.
        if (!TextUtils.isEmpty(serviceStreet)) {
            serviceAddressInput.street = serviceStreet
        } else {
            serviceAddressInput.street = null
        }

        if (!TextUtils.isEmpty(serviceSuburb)) {
            serviceAddressInput.suburb = serviceSuburb
        } else {
            serviceAddressInput.suburb = null
        }

        if (!TextUtils.isEmpty(serviceCity)) {
            serviceAddressInput.city = serviceCity
        } else {
            serviceAddressInput.city = null
        }

        if (!TextUtils.isEmpty(serviceState)) {
            serviceAddressInput.state = serviceState
        } else {
            serviceAddressInput.state = null
        }

        if (!TextUtils.isEmpty(servicePostcode)) {
            serviceAddressInput.zipCode = servicePostcode
        } else {
            serviceAddressInput.zipCode = null
        }

        // A job edit collects both addresses into the request object, while an asset edit hands
        // each address to the ViewModel before updateAssetAddress is called with the uid.
        when(addressType) {
            EDIT_JOB_ADDRESS ->  addressUpdateRequest.serviceAddress = serviceAddressInput
            EDIT_ASSET_ADDRESS -> { viewModel.setAssetServiceAddress(serviceAddressInput) }
        }



        // With the box ticked, the billing address is a copy of the service payload with suburb
        // removed, and the billing form's mirrored text is not read at all.
        if (binding.checkboxSameAsService.isChecked) {
            when(addressType) {
                EDIT_JOB_ADDRESS ->  {
                    addressUpdateRequest.billingAddress = serviceAddressInput.copy(suburb = null)
                }
                EDIT_ASSET_ADDRESS -> {
                    viewModel.setAssetBillingAddress(serviceAddressInput.copy(suburb = null))
                }
            }

        } else {
            val billingStreet = binding.editBillingStreetAddress.editText?.text.toString().trim()
            val billingSuburb = binding.editBillingSuburb.editText?.text.toString().trim()
            val billingCity = binding.editBillingCity.editText?.text.toString().trim()
            val billingState = binding.editBillingState.editText?.text.toString().trim()
            val billingPostcode = binding.editBillingZipCode.editText?.text.toString().trim()

            // Only the five address fields decide whether a billing address is sent; names, phone
            // and email do not count. A billing form with only a name filled therefore sends a
            // null billing address.
            if (TextUtils.isEmpty(billingStreet) && TextUtils.isEmpty(billingSuburb) && TextUtils.isEmpty(billingCity) && TextUtils.isEmpty(
                    billingState
                ) && TextUtils.isEmpty(billingPostcode)
            ) {
                when (addressType) {
                    EDIT_JOB_ADDRESS -> addressUpdateRequest.billingAddress = null
                    EDIT_ASSET_ADDRESS -> viewModel.setAssetBillingAddress(null)
                }
            } else {


                // billingAddressInput is a field and keeps its values between saves, but all nine
                // text values below are reassigned on each use, so none carry over from an earlier
                // attempt.
                billingAddressInput.firstName = binding.editBillingFirstName.text.toString()
                billingAddressInput.lastName = binding.editBillingLastName.text.toString()
                billingAddressInput.phone = binding.editBillingPhone.text.toString()
                billingAddressInput.email = binding.editBillingEmail.text.toString()

                if (!TextUtils.isEmpty(billingStreet)) {
                    billingAddressInput.street = billingStreet
                } else {
                    billingAddressInput.street = null
                }

                if (!TextUtils.isEmpty(billingSuburb)) {
                    billingAddressInput.suburb = billingSuburb
                } else {
                    billingAddressInput.suburb = null
                }

                if (!TextUtils.isEmpty(billingCity)) {
                    billingAddressInput.city = billingCity
                } else {
                    billingAddressInput.city = null
                }

                if (!TextUtils.isEmpty(billingState)) {
                    billingAddressInput.state = billingState
                } else {
                    billingAddressInput.state = null
                }

                if (!TextUtils.isEmpty(billingPostcode)) {
                    billingAddressInput.zipCode = billingPostcode
                } else {
                    billingAddressInput.zipCode = null
                }

                when (addressType) {
                    EDIT_JOB_ADDRESS -> addressUpdateRequest.billingAddress = billingAddressInput
                    EDIT_ASSET_ADDRESS -> viewModel.setAssetBillingAddress(billingAddressInput)
                }

            }
        }

        // The asset update is skipped when entityUid is null; no result then arrives and the
        // screen stays open.
        when (addressType) {
            EDIT_JOB_ADDRESS -> viewModel.updateJobAddress(addressUpdateRequest)
            EDIT_ASSET_ADDRESS -> entityUid?.let { viewModel.updateAssetAddress(it) }
        }

    }

    /**
     * Empties the billing form's nine inputs, the same set that mirrorFormFields writes.
     */
    private fun clearBillingFields() {
        binding.editBillingFirstName.setText("")
        binding.editBillingLastName.setText("")
        binding.editBillingEmail.setText("")
        binding.editBillingPhone.setText("")
        binding.editBillingStreetAddress.editText?.setText("")
        binding.editBillingCity.editText?.setText("")
        binding.editBillingSuburb.editText?.setText("")
        binding.editBillingState.editText?.setText("")
        binding.editBillingZipCode.editText?.setText("")
    }

    private fun clearServiceFields() {
        binding.editServiceFirstName.setText("")
        binding.editServiceLastName.setText("")
        binding.editServiceEmail.setText("")
        binding.editServicePhone.setText("")
        binding.editServiceStreetAddress.editText?.setText("")
        binding.editServiceCity.editText?.setText("")
        binding.editServiceSuburb.editText?.setText("")
        binding.editServiceState.editText?.setText("")
        binding.editServiceZipCode.editText?.setText("")
    }

    /**
     * Called when the same-as-service box is unticked. A non-empty picker list opens the billing
     * picker; otherwise the form is filled from billingAddress if that model has a full address,
     * or cleared if it does not.
     */
    private fun processBillingAddress() {
        if (billingAddresses.size > 0) {
            serviceSelectionMode = false
            showAddressPicker()
        } else if (billingAddress == null || billingAddress?.fullAddress.isNullOrBlank()) {
            billingAddress = null
            clearBillingFields()
        } else {
            fillBillingForm()
            binding.layoutBillingAddress.visibility = View.VISIBLE
        }
    }

    /**
     * Initial fill from the intent models. The service form and map are set only when the service
     * model has a full address, and coordinates are read as [latitude, longitude].
     */
    private fun showServiceAddress() {
        if (serviceAddress != null && !TextUtils.isEmpty(serviceAddress!!.fullAddress)) {
            fillServiceForm()
            selectedLatLng = null
            serviceAddressInput.geoCoordinates = null
            if (serviceAddress!!.geoCoordinates != null) {
                if (serviceAddress!!.geoCoordinates!!.size > 0) {
                    serviceAddressInput.geoCoordinates = ArrayList(serviceAddress!!.geoCoordinates)
                    selectedLatLng = LatLng(
                        serviceAddress!!.geoCoordinates!![0],
                        serviceAddress!!.geoCoordinates!![1]
                    )
                }
            }

            // Creates the map fragment on the first call and only moves the marker on later calls.
            if(mapFragment==null) showMap() else updateMapMarker()

        }
        if (billingAddress != null && !TextUtils.isEmpty(billingAddress!!.fullAddress)) {
            fillBillingForm()
        }
        // Runs after both forms are filled, so matching addresses tick the box and lock the
        // billing form over the values just filled in.
        syncSameAddressCheck()
    }

    /**
     * Requires serviceAddress to be non-null. A missing name, email or phone falls back to the
     * contact extras from the intent, and missing address parts become empty text so old values
     * are cleared.
     */
    private fun fillServiceForm() {
        if (!TextUtils.isEmpty(serviceAddress!!.firstName)) {
            binding.editServiceFirstName.setText(serviceAddress!!.firstName)
        } else {
            binding.editServiceFirstName.setText(intent.getStringExtra("CONTACT_FN"))
        }

        if (!TextUtils.isEmpty(serviceAddress!!.lastName)) {
            binding.editServiceLastName.setText(serviceAddress!!.lastName)
        } else {
            binding.editServiceLastName.setText(intent.getStringExtra("CONTACT_LN"))
        }

        if (!TextUtils.isEmpty(serviceAddress!!.email)) {
            binding.editServiceEmail.setText(serviceAddress!!.email)
        } else {
            binding.editServiceEmail.setText(intent.getStringExtra("CONTACT_EMAIL"))
        }

        if (!TextUtils.isEmpty(serviceAddress!!.phone)) {
            binding.editServicePhone.setText(serviceAddress!!.phone)
        } else {
            binding.editServicePhone.setText(intent.getStringExtra("CONTACT_PHONE"))
        }

        if (!TextUtils.isEmpty(serviceAddress!!.street)) binding.editServiceStreetAddress.editText?.setText(serviceAddress!!.street) else binding.editServiceStreetAddress.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(serviceAddress!!.city)) binding.editServiceCity.editText?.setText(serviceAddress!!.city) else binding.editServiceCity.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(serviceAddress!!.suburb)) binding.editServiceSuburb.editText?.setText(serviceAddress!!.suburb) else binding.editServiceSuburb.editText?.setText("")
        if (!TextUtils.isEmpty(serviceAddress!!.state)) binding.editServiceState.editText?.setText(serviceAddress!!.state) else binding.editServiceState.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(serviceAddress!!.zipCode)) binding.editServiceZipCode.editText?.setText(serviceAddress!!.zipCode) else binding.editServiceZipCode.editText?.setText(
            ""
        )
    }

    /**
     * Applies the same rules as fillServiceForm to billingAddress, which must be non-null, with
     * the same contact fallbacks.
     */
    private fun fillBillingForm() {
        if (!TextUtils.isEmpty(billingAddress!!.firstName)) {
            binding.editBillingFirstName.setText(billingAddress!!.firstName)
        } else {
            binding.editBillingFirstName.setText(intent.getStringExtra("CONTACT_FN"))
        }

        if (!TextUtils.isEmpty(billingAddress!!.lastName)) {
            binding.editBillingLastName.setText(billingAddress!!.lastName)
        } else {
            binding.editBillingLastName.setText(intent.getStringExtra("CONTACT_LN"))
        }

        if (!TextUtils.isEmpty(billingAddress!!.email)) {
            binding.editBillingEmail.setText(billingAddress!!.email)
        } else {
            binding.editBillingEmail.setText(intent.getStringExtra("CONTACT_EMAIL"))
        }

        if (!TextUtils.isEmpty(billingAddress!!.phone)) {
            binding.editBillingPhone.setText(billingAddress!!.phone)
        } else {
            binding.editBillingPhone.setText(intent.getStringExtra("CONTACT_PHONE"))
        }

        if (!TextUtils.isEmpty(billingAddress!!.street)) binding.editBillingStreetAddress.editText?.setText(billingAddress!!.street) else binding.editBillingStreetAddress.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(billingAddress!!.city)) binding.editBillingCity.editText?.setText(billingAddress!!.city) else binding.editBillingCity.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(billingAddress!!.suburb)) binding.editBillingSuburb.editText?.setText(billingAddress!!.suburb) else binding.editBillingSuburb.editText?.setText("")
        if (!TextUtils.isEmpty(billingAddress!!.state)) binding.editBillingState.editText?.setText(billingAddress!!.state) else binding.editBillingState.editText?.setText(
            ""
        )
        if (!TextUtils.isEmpty(billingAddress!!.zipCode)) binding.editBillingZipCode.editText?.setText(billingAddress!!.zipCode) else binding.editBillingZipCode.editText?.setText(
            ""
        )
    }

    /**
     * Reads every extra and builds the initial picker list. It needs the ViewModel to exist
     * because it may start the asset and customer-address fetches, and any non-blank entity_type
     * triggers fetchAsset with entityUid, which must then be non-null.
     */
    private fun readIntentExtras() {
        entityUid = intent.getStringExtra("ENTITY_UID")
        serviceAddress = intent.getParcelableExtra("SERVICE_ADDRESS")
        billingAddress = intent.getParcelableExtra("BILLING_ADDRESS")
        customerUid = intent.getStringExtra("CUSTOMER_UID")
        if(intent.hasExtra("entity_type") && intent.getStringExtra("entity_type")?.isNotBlank() == true) {
            viewModel.fetchAsset(entityUid!!)
        }
        // Customer addresses are fetched only when a customer uid was passed.
        customerUid?.let{ viewModel.fetchCustomerAddresses(customerUid!!) }
        orgAddress = intent.getParcelableExtra("ORG_ADDRESS")
        orgBillingAddress = intent.getParcelableExtra("ORG_BILLING_ADDRESS")

        // When both organisation addresses are set, a duplicate pair adds one entry and a distinct
        // pair adds two. When orgBillingAddress is null, the inner let yields null, so the elvis
        // branch runs and adds orgAddress alone. When orgAddress is null, the outer let yields
        // null and the branch adds orgBillingAddress if it is set.
        orgAddress?.let {
            orgBillingAddress?.let {

                if (orgAddress?.isDuplicateOf(orgBillingAddress!!)!!) {
                    billingAddresses.add(orgAddress!!)
                } else {
                    billingAddresses.add(orgAddress!!)
                    billingAddresses.add(orgBillingAddress!!)
                }

            }
        } ?: kotlin.run {
            orgAddress?.let {
                billingAddresses.add(orgAddress!!)
            }
            orgBillingAddress?.let {
                billingAddresses.add(orgBillingAddress!!)
            }
        }

        // The billing pick link is shown only when the list has entries; customer addresses that
        // arrive later can also reveal it.
        binding.textPickBillingAddress.visibility = if (billingAddresses.isEmpty()) View.GONE else View.VISIBLE
        showServiceAddress()
    }

    /**
     * Binds the save button, the same-as-service checkbox and both pick links, and marks street
     * and city as required in the service form.
     */
    private fun bindListeners() {
        binding.textPickServiceAddress.setOnClickListener(this)
        binding.buttonSave.setOnClickListener(this)
        // Ticking copies the service model and form into billing and disables the billing inputs.
        // Unticking re-enables them, clears billing and calls processBillingAddress, which may
        // open the billing picker.
        binding.checkboxSameAsService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                clearBillingFields()
                billingAddress = serviceAddress
                binding.layoutBillingAddress.visibility = View.GONE
                binding.textPickBillingAddress.visibility = View.GONE
                mirrorFormFields()
                binding.editBillingFirstName.isEnabled = false
                binding.editBillingLastName.isEnabled = false
                binding.editBillingEmail.isEnabled = false
                binding.editBillingPhone.isEnabled = false
                binding.editBillingStreetAddress.isEnabled = false
                binding.editBillingCity.editText?.isEnabled = false
                binding.editBillingSuburb.editText?.isEnabled = false
                binding.editBillingState.editText?.isEnabled = false
                binding.editBillingZipCode.editText?.isEnabled = false
            } else {
                if (billingAddresses.size > 0) binding.textPickBillingAddress.visibility = View.VISIBLE
                binding.layoutBillingAddress.visibility = View.VISIBLE
                billingAddress = null
                clearBillingFields()
                binding.editBillingFirstName.isEnabled = true
                binding.editBillingLastName.isEnabled = true
                binding.editBillingEmail.isEnabled = true
                binding.editBillingPhone.isEnabled = true
                binding.editBillingStreetAddress.isEnabled = true
                binding.editBillingCity.editText?.isEnabled = true
                binding.editBillingSuburb.editText?.isEnabled = true
                binding.editBillingState.editText?.isEnabled = true
                binding.editBillingZipCode.editText?.isEnabled = true
                processBillingAddress()
            }
        }
        // Billing picks always go through the shared list with serviceSelectionMode set to false.
        binding.textPickBillingAddress.setOnClickListener {
            serviceSelectionMode = false
            showAddressPicker()
        }

        // Replaces the activity listener set above for this view, so tapping opens the
        // saved-address or map menu instead of reaching onClick.
        binding.textPickServiceAddress.setOnClickListener {
            popupMenu!!.show()
        }

        binding.editServiceStreetAddress.markRequired()
        binding.editServiceCity.markRequired()


    }

    /**
     * Creates the map fragment at most once. getMapAsync later calls onMapReady, which draws the
     * marker for whatever selectedLatLng holds at that time.
     */
    private fun showMap(){

        if (mapFragment == null) {
            val mapFragment = SupportMapFragment.newInstance()
            this.mapFragment = mapFragment
            mapFragment.getMapAsync(this)

            val fragmentManager: FragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()

        }
    }

    /**
     * Menu item 1 opens the saved-address picker for the service form. Item 2 opens the map picker
     * with request code 205, but only after checkGpsEnabled confirms GPS is on.
     */
    private fun setupOverflowMenu() {
        popupMenu = PopupMenu(this, binding.textPickServiceAddress)
        popupMenu?.menu?.add(0, 1, 0, getString(R.string.menu_pick_saved_address))
        popupMenu?.menu?.add(0, 2, 0, getString(R.string.menu_pick_from_map))
        popupMenu?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Service
                1 -> {
                    showServicePicker()
                    true
                }
                // Maps
                2 -> {
                    if (checkGpsEnabled()) {
                        startActivityForResult(
                            MapLocationPickerActivity.createIntent(applicationContext),
                            205
                        )
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Stores the map and draws the current marker; marker updates take effect only from this point
     * on.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        updateMapMarker()
    }

    /**
     * Clears all markers, then either hides the map layout when no coordinate is set, or shows one
     * marker at selectedLatLng. In the second case the camera is zoomed to level 16 and scrolling
     * is turned off, so the map stays fixed on the address.
     */
    private fun updateMapMarker() {
        googleMap?.let {
            it.clear();
            when (selectedLatLng) {
                null -> {
                    binding.layoutMap.visibility = View.GONE
                }
                else -> {
                    binding.layoutMap.visibility = View.VISIBLE
                    val ll = LatLng(selectedLatLng!!.latitude,
                        selectedLatLng!!.longitude
                    )
                    googleMap?.addMarker(
                        MarkerOptions().position(ll).title(resources.getString(R.string.map_marker_title))
                    )
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16f))
                    val mUiSettings = googleMap?.uiSettings
                    mUiSettings?.isScrollGesturesEnabled = false
                }
            }
        }
    }

    /**
     * Opens the dialog over the shared list unless pickerEnabled is false, in which case the
     * request is silently dropped.
     */
    private fun showAddressPicker() {
        if (pickerEnabled) {
            val dialog =
                AddressPickerDialog.newInstance(billingAddresses, serviceSelectionMode)
            dialog.setListener(this)
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * position indexes billingAddresses, the list given to the dialog. In service mode the service
     * form and marker are updated, and the billing form too when the box is ticked. In billing
     * mode the box is unticked first, which clears billingAddress through the listener, so the
     * picked address is assigned only afterwards.
     */
    override fun onItemSelected(position: Int) {
        if (serviceSelectionMode) {
            serviceAddress = billingAddresses[position]
            fillServiceForm()
            selectedLatLng = null
            serviceAddressInput.geoCoordinates = null
            if (serviceAddress!!.geoCoordinates != null) {
                if (serviceAddress!!.geoCoordinates!!.size > 1) {
                    serviceAddressInput.geoCoordinates = ArrayList(serviceAddress!!.geoCoordinates)
                    selectedLatLng = LatLng(
                            serviceAddress!!.geoCoordinates!![0],
                            serviceAddress!!.geoCoordinates!![1])
                }
            }
            if (binding.checkboxSameAsService.isChecked) {
                billingAddress = billingAddresses[position]
                fillBillingForm()
            }
            updateMapMarker()
        } else {
            // pickerEnabled is false while the box is unticked, so processBillingAddress, called
            // by the listener, cannot reopen the billing picker over the pick just made.
            pickerEnabled = false
            binding.checkboxSameAsService.isChecked = false
            pickerEnabled = true
            billingAddress = billingAddresses[position]
            fillBillingForm()
        }
        // A pick that matches the other address ticks the box again.
        syncSameAddressCheck()
    }

    /**
     * With an empty list there is nothing to pick, so the service form is refreshed from
     * serviceAddress, or cleared and nulled when that model has no full address.
     */
    private fun showServicePicker() {
        if (billingAddresses.size > 0) {
            serviceSelectionMode = true
            showAddressPicker()
        } else if (serviceAddress == null || TextUtils.isEmpty(serviceAddress!!.fullAddress)) {
            serviceAddress = null
            clearServiceFields()
        } else {
            fillServiceForm()
            selectedLatLng = null
            serviceAddressInput.geoCoordinates = null
            if (serviceAddress?.geoCoordinates != null) {
                if (serviceAddress!!.geoCoordinates!!.size > 1) {
                    serviceAddressInput.geoCoordinates = ArrayList(serviceAddress!!.geoCoordinates)
                    selectedLatLng = LatLng(
                        serviceAddress!!.geoCoordinates!![0],
                        serviceAddress!!.geoCoordinates!![1]
                    )
                }
            }
            updateMapMarker()
        }
    }


    /**
     * Offers two ways to launch the screen. createIntent carries an entity_type that selects the
     * job or asset path, while createOrgIntent carries organisation addresses for the picker and
     * no entity_type, so it always saves as a job edit.
     */
    companion object IntentFactory{

        fun createIntent(context: Context,
                         entityUid: String?,
                         serviceAddress: AddressModel?,
                         billingAddress: AddressModel?,
                         customerUid: String?,
                         contactFirstName: String?,
                         contactLastName: String?,
                         contactEmail: String?,
                         contactPhone: String?,
        orgAddressType: String?): Intent {

            val intent = Intent(context, EditAddressActivity::class.java)
            intent.putExtra("ENTITY_UID", entityUid)
            intent.putExtra("SERVICE_ADDRESS", serviceAddress)
            intent.putExtra("BILLING_ADDRESS", billingAddress)
            intent.putExtra("CUSTOMER_UID", customerUid)
            intent.putExtra("CONTACT_FN", contactFirstName)
            intent.putExtra("CONTACT_LN", contactLastName)
            intent.putExtra("CONTACT_EMAIL", contactEmail)
            intent.putExtra("CONTACT_PHONE", contactPhone)
            // Stored under "entity_type", which entityType, readIntentExtras and saveAddress all
            // read; the value "edit_asset_address" selects the asset path.
            intent.putExtra("entity_type",orgAddressType)
            return intent
        }

        fun createOrgIntent(context: Context,
                            entityUid: String?,
                            serviceAddress: AddressModel?,
                            billingAddress: AddressModel?,
                            customerUid: String?,
                            contactFirstName: String?,
                            contactLastName: String?,
                            contactEmail: String?,
                            contactPhone: String?,
                            orgAddress: AddressModel?,
                            orgBillingAddress: AddressModel?): Intent {
            val intent = Intent(context, EditAddressActivity::class.java).apply {
                putExtra("ENTITY_UID", entityUid)
                putExtra("SERVICE_ADDRESS", serviceAddress)
                putExtra("BILLING_ADDRESS", billingAddress)
                putExtra("CUSTOMER_UID", customerUid)
                putExtra("CONTACT_FN", contactFirstName)
                putExtra("CONTACT_LN", contactLastName)
                putExtra("CONTACT_EMAIL", contactEmail)
                putExtra("CONTACT_PHONE", contactPhone)
                // These two keys seed the picker list in readIntentExtras and are used to filter
                // the fetched customer addresses.
                putExtra("ORG_ADDRESS", orgAddress)
                putExtra("ORG_BILLING_ADDRESS", orgBillingAddress)
            }

            return intent
        }

    }


}
