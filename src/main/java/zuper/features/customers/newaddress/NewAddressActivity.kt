/*
 * Lets the user pick an address on a map and fill in its fields, then returns the result as an
 * Address2 through setResult. onCreate reads the intent extras, builds the views and listeners,
 * and attaches the map. onMapReady then sets up the bottom sheet and camera, and installs camera
 * listeners. When the camera comes to rest it updates targetLatLng and reverse geocodes the point
 * into the form, and the save button turns the form plus targetLatLng into an Address2. Shared
 * flags such as skipNextIdle, sheetSliding, peekEnabled and savedAddressVisible coordinate the map
 * callbacks, the sheet callbacks and the buttons.
 */
package zuper.features.customers.newaddress

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import animation.SmoothInterpolator
import app.address.Address2
import app.chat.clearErrorOnTyping
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationListener
import location.LocationTracker
import logging.Logger
import java.io.IOException
import java.util.Locale
import view.binding.activityViewBinding
import zuper.features.customers.R
import zuper.features.customers.databinding.ActivityNewAddressBinding
import zuper.libraries.core.ui.base.AppConfigProvider
import ui.base.BaseActivity

class NewAddressActivity : BaseActivity(R.layout.activity_new_address), OnMapReadyCallback, LocationListener {
    private val binding by activityViewBinding(ActivityNewAddressBinding::bind)

    private lateinit var mapFragment: SupportMapFragment
    /**
     * Stays null until onMapReady runs. Every use goes through a safe call, so map calls made
     * before then do nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Point that is saved as the address coordinates. It is set from a location fix, from saved
     * coordinates, or from the camera target on idle. When it is null, save writes an empty
     * coordinates list.
     */
    var targetLatLng: LatLng? = null
    /**
     * Value targetLatLng held before the latest camera idle. The idle listener compares the two to
     * decide whether the camera really moved before reverse geocoding.
     */
    private var previousLatLng: LatLng? = null

    /**
     * Assigned in setupViews. Code that can run earlier or from callbacks checks isInitialized
     * first.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Created in setupViews, which onCreate runs before onStart uses it to attach the listener.
     */
    private lateinit var locationTracker: LocationTracker

    /**
     * Updated from the camera zoom on every idle, and reused whenever the sheet or collapseSheet
     * re-centres the camera.
     */
    var zoomLevel = 16f
    /**
     * Compared with the current zoom when a camera move starts, to set cameraMoved.
     */
    private var initialZoom = 16f
    private var addressData: Address2? = null
    /**
     * When true, myLocationButton stays hidden and the saved-address panel is never opened for a
     * new address.
     */
    private var enforceGeolocation = false
    private var markerInfoText: String? = null
    // 1344 = new address, 1345 = edit address
    private var requestCode = 1344
    /**
     * Label stored on the address. The Home and Work chips set it, and for the custom chip the
     * save button replaces it with the text of editText9.
     */
    private var addressType = "Home"
    private var cameraMoved = false
    /**
     * While true, any drag of the sheet is snapped back to expanded, which keeps the saved-address
     * panel fully shown.
     */
    private var savedAddressVisible = false
    private var customTagSelected = false
    /**
     * Set on the first fix so that the onMapReady call made from onLocationReceived does not start
     * tracking again.
     */
    private var locationReceived = false
    private var hidePrimaryToggle = false
    /**
     * True from the first onSlide until the next state change. While it is set, camera idle
     * neither restores the marker nor reverse geocodes.
     */
    var sheetSliding = false
    /**
     * Turned off once the full form is shown. After that, the delayed peek resize in showAddress
     * does nothing.
     */
    private var peekEnabled = true
    /**
     * Set when a camera move starts from a programmatic animation, so the idle that follows skips
     * reverse geocoding. Gestures and every idle clear it.
     */
    private var skipNextIdle = false
    override fun getScreenName(): String = "NEW_ADDRESS_SCREEN"
    /**
     * Builds the two launch intents. Both write the same extra keys that readIntentExtras and
     * setupViews read. Only createEditIntent carries ADDRESS_DATA, and each builder fixes its own
     * REQUEST_CODE, so callers cannot choose the mode any other way.
     */
    companion object AddressIntents {
        /**
         * Request code for the Places autocomplete screen, matched in onActivityResult.
         */
        private var AUTOCOMPLETE_REQUEST_CODE = 3

        fun createNewIntent(
            context: Context,
            enforceGeoLocation: Boolean,
            markerInfoText: String,
            addressType: String? = null,
            hideToggle: Boolean = false,
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            phone: String? = null
        ): Intent = Intent(context, NewAddressActivity::class.java).apply {
            putExtra("ENFORCE_GEOLOCATION", enforceGeoLocation)
            putExtra("MARKER_INFO_TEXT", markerInfoText)
            putExtra("REQUEST_CODE", 1344)
            // Not read during startup. The save listener copies it back into the result intent
            // when it is non-blank.
            putExtra("ADDRESS_TYPE", addressType)
            putExtra("HIDE_PRIMARY_ADDRESS_TOGGLE", hideToggle)
            putExtra("NEW_ADDRESS_FIRST_NAME", firstName)
            putExtra("NEW_ADDRESS_LAST_NAME", lastName)
            putExtra("NEW_ADDRESS_EMAIL", email)
            putExtra("NEW_ADDRESS_PHONE", phone)
        }

        fun createEditIntent(
            context: Context,
            addressData: Address2,
            markerInfoText: String,
            addressType: String? = null,
            hideToggle: Boolean = false,
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            phone: String? = null
        ): Intent = Intent(context, NewAddressActivity::class.java).apply {
            // Read back with getParcelableExtra in readIntentExtras.
            putExtra("ADDRESS_DATA", addressData)
            putExtra("MARKER_INFO_TEXT", markerInfoText)
            putExtra("REQUEST_CODE", 1345)
            putExtra("ADDRESS_TYPE", addressType)
            putExtra("HIDE_PRIMARY_ADDRESS_TOGGLE", hideToggle)
            putExtra("NEW_ADDRESS_FIRST_NAME", firstName)
            putExtra("NEW_ADDRESS_LAST_NAME", lastName)
            putExtra("NEW_ADDRESS_EMAIL", email)
            putExtra("NEW_ADDRESS_PHONE", phone)
        }
    }

    /**
     * Sets the peek to the sheet's current height and sizes the map area to what is left. For
     * example, a 1800 px coordinator with a 600 px sheet gives a 1200 px relativeLayout1. It also
     * installs the callback that keeps the map padding and camera in step with the sheet state.
     */
    private fun setupBottomSheet() {
        // Returns early if setupViews has not assigned the behavior yet.
        if (!::sheetBehavior.isInitialized) return

        sheetBehavior.apply {
            isHideable = false
            setPeekHeight(binding.bottomSheetLocation.height, true)
        }

        binding.relativeLayout1.layoutParams.height = binding.coordinatorLayout.height - sheetBehavior.peekHeight

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                sheetSliding = true
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                sheetSliding = false
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // The saved-address panel keeps the sheet expanded, so a drag is undone
                        // right away.
                        if (savedAddressVisible) sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Bottom padding equal to the sheet height keeps the map centre, and so
                        // the camera target, above the sheet.
                        googleMap?.setPadding(0, 0, 0, bottomSheet.height)
                        binding.relativeLayout1.layoutParams.height = binding.coordinatorLayout.height - bottomSheet.height
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        googleMap?.setPadding(0, 0, 0, sheetBehavior.peekHeight)
                        binding.relativeLayout1.layoutParams.height = binding.coordinatorLayout.height - sheetBehavior.peekHeight
                    }
                }

                // Changing the padding shifts the visible centre. After each state change the
                // camera is animated back to targetLatLng if its target differs by exact
                // coordinate comparison.
                targetLatLng?.let { latLng ->
                    val target = googleMap?.cameraPosition?.target
                    if (target?.latitude != latLng.latitude || target?.longitude != latLng.longitude) {
                        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(latLng).zoom(zoomLevel).build()
                        ))
                    }
                }
            }
        })
    }

    private fun moveToPlace(place: Place) {
        // In edit mode, an address without saved coordinates shows the panel. Choosing a place
        // dismisses it and releases the expanded lock.
        if (requestCode == 1345 && addressData?.coordinates.isNullOrEmpty()) {
            savedAddressVisible = false
            binding.relativeLayout2.visibility = View.GONE
        }
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.latLng, zoomLevel))
        skipNextIdle = false
    }

    private fun launchAutocomplete() {
        // Only the address and coordinates are requested. moveToPlace uses just the coordinates,
        // and the address text comes later from reverse geocoding at the camera idle.
        val fields = listOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
        startActivityForResult(
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this),
            AUTOCOMPLETE_REQUEST_CODE
        )
    }

    /**
     * Collapses the sheet with a peek of half the coordinator, for example 900 px out of 1800, and
     * gives the map the same padding and the rest of the height. It then re-centres on
     * targetLatLng if the camera target differs.
     */
    private fun collapseSheet() {
        sheetBehavior.apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            setPeekHeight(binding.coordinatorLayout.height / 2, true)
        }
        googleMap?.setPadding(0, 0, 0, sheetBehavior.peekHeight)
        binding.relativeLayout1.layoutParams.height = binding.coordinatorLayout.height - sheetBehavior.peekHeight

        targetLatLng?.let { latLng ->
            val target = googleMap?.cameraPosition?.target
            if (target?.latitude != latLng.latitude || target?.longitude != latLng.longitude) {
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(latLng).zoom(zoomLevel).build()
                ))
            }
        }
    }

    /**
     * Hides the marker pin and label by scaling them to zero and shows progress. It disables
     * cancel and my-location until onLocationReceived re-enables them. If requestLocation throws,
     * the controls are restored at once and the error is logged.
     */
    private fun startLocationTracking() {
        binding.imageView2.animate().scaleX(0f).scaleY(0f).start()
        binding.textView2.animate().scaleX(0f).scaleY(0f).start()
        binding.progressBar.visibility = View.VISIBLE
        binding.cancelButton.isEnabled = false
        binding.myLocationButton.isEnabled = false

        try {
            locationTracker.requestLocation()
        } catch (e: Exception) {
            binding.progressBar.visibility = View.INVISIBLE
            binding.cancelButton.isEnabled = true
            binding.myLocationButton.isEnabled = true
            Logger.error(e)
        }
    }

    /**
     * Must run before setupViews and setupMap, which both branch on requestCode. A missing
     * REQUEST_CODE counts as the new-address mode.
     */
    private fun readIntentExtras() {
        addressData = intent.getParcelableExtra("ADDRESS_DATA")
        enforceGeolocation = intent.getBooleanExtra("ENFORCE_GEOLOCATION", false)
        markerInfoText = intent.getStringExtra("MARKER_INFO_TEXT")
        requestCode = intent.getIntExtra("REQUEST_CODE", 1344)
        hidePrimaryToggle = intent.getBooleanExtra("HIDE_PRIMARY_ADDRESS_TOGGLE", false)
    }

    /**
     * Locks cancel and save while Geocoder runs on the IO dispatcher. The result is handled back
     * on the main thread inside lifecycleScope. Only an IOException is caught, and it restores the
     * controls. At most one result is requested, and a null or empty list leaves the form as it
     * was.
     */
    private fun reverseGeocode(target: LatLng) {
        binding.apply {
            progressBar.visibility = View.VISIBLE
            cancelButton.isEnabled = false
            saveButton.isEnabled = false
        }

        lifecycleScope.launch {
            var addresses: MutableList<Address>? = null
            val geocoder = Geocoder(this@NewAddressActivity, Locale.getDefault())

            try {
                addresses = withContext(Dispatchers.IO) {
                    geocoder.getFromLocation(target.latitude, target.longitude, 1)
                }
                binding.progressBar.visibility = View.INVISIBLE
                binding.cancelButton.isEnabled = true
                binding.saveButton.isEnabled = true
            } catch (e: IOException) {
                Logger.error(e)
                Logger.log("Network Weak, can't fetch address")
                binding.progressBar.visibility = View.INVISIBLE
                binding.cancelButton.isEnabled = true
                binding.saveButton.isEnabled = true
            }

            addresses?.firstOrNull()?.let { showAddress(it) }
        }
    }

    private fun setupMap() {
        // getMapAsync makes the map call onMapReady later, once the fragment committed into
        // map_container has its map.
        mapFragment = SupportMapFragment.newInstance().also { it.getMapAsync(this) }
        supportFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()

        // Only the new-address mode checks location access here. With permission granted but
        // location off, the settings dialog is shown and the marker is restored. The tracking
        // itself starts in onMapReady.
        if (requestCode == 1344) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!ensureLocationEnabled()) {
                    binding.imageView2.animate().scaleX(1f).scaleY(1f).start()
                    binding.textView2.animate().scaleX(1f).scaleY(1f).start()
                    binding.cancelButton.isEnabled = false
                }
            } else {
                // The result arrives in onRequestPermissionsResult under the same request code
                // 999.
                PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 999)
            }
        }
    }

    private fun setupViews() {
        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLocation)
        locationTracker = LocationTracker(applicationContext)
        binding.relativeLayout1.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)
            setInterpolator(LayoutTransition.CHANGING, SmoothInterpolator())
        }

        if (requestCode == 1344) {
            binding.saveButton.text = getString(R.string.add_address)
            if (!enforceGeolocation) {
                binding.myLocationButton.visibility = View.VISIBLE
                // Without enforced geolocation, a new address starts with the sheet locked
                // expanded.
                savedAddressVisible = true
            }
            val firstName = intent.getStringExtra("NEW_ADDRESS_FIRST_NAME") ?: ""
            val lastName = intent.getStringExtra("NEW_ADDRESS_LAST_NAME") ?: ""
            val email = intent.getStringExtra("NEW_ADDRESS_EMAIL") ?: ""
            val phone = intent.getStringExtra("NEW_ADDRESS_PHONE") ?: ""

            binding.editText3.setText(firstName)
            binding.editText4.setText(lastName)
            binding.editText2.setText(email)
            binding.editText6.setText(phone)
        } else {
            val address = addressData
            // Precedence is the saved address, then the intent extra, then empty. Names fall back
            // only when null, while email and phone also fall back when blank. For example, an
            // email of "" is replaced by the extra, but a firstName of "" is kept.
            val firstName = address?.firstName ?: intent.getStringExtra("NEW_ADDRESS_FIRST_NAME") ?: ""
            val lastName = address?.lastName ?: intent.getStringExtra("NEW_ADDRESS_LAST_NAME") ?: ""
            val email = if (!address?.email.isNullOrBlank()) address?.email else intent.getStringExtra("NEW_ADDRESS_EMAIL") ?: ""
            val phone = if (!address?.phoneNumber.isNullOrBlank()) address?.phoneNumber else intent.getStringExtra("NEW_ADDRESS_PHONE") ?: ""

            binding.editText3.setText(firstName)
            binding.editText4.setText(lastName)
            binding.editText2.setText(email)
            binding.editText6.setText(phone)
            binding.saveButton.text = getString(R.string.update_address)
            // An edit of an address with no coordinates shows the relativeLayout2 panel and locks
            // the sheet expanded.
            if (address?.coordinates.isNullOrEmpty()) {
                binding.relativeLayout2.visibility = View.VISIBLE
                savedAddressVisible = true
            }
        }

        binding.textView2.text = markerInfoText
        binding.checkboxPrimaryAddress.visibility = if (hidePrimaryToggle) View.GONE else View.VISIBLE
    }

    /**
     * Returns true at once when location is on. Otherwise it shows a non-cancelable dialog and
     * returns false without waiting. Yes opens system location settings under request code 2344,
     * and onActivityResult checks again on return.
     */
    private fun ensureLocationEnabled(): Boolean {
        if (AppUtils.isLocationEnabled(applicationContext)) return true

        MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.location_disabled_title)
            .setMessage(R.string.location_disabled_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2344)
            }
            .setNegativeButton(R.string.no) { _, _ -> }
            .show()
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun showAddress(address: Address) {
        // Street line is featureName alone when there is no thoroughfare, otherwise "featureName,
        // thoroughfare", for example "12, Main Street".
        binding.editText8.setText(
            if (address.thoroughfare.isNullOrEmpty()) address.featureName
            else "${address.featureName}, ${address.thoroughfare}"
        )

        binding.editText1.setText(address.locality)
        binding.editText7.setText(address.adminArea)
        binding.editText10.setText(address.postalCode)
        binding.textView1.text = address.getAddressLine(0)
        binding.textView1.visibility = View.VISIBLE

        // peek height after the text views are updated
        Handler().postDelayed({
            if (peekEnabled && ::sheetBehavior.isInitialized) {
                // Peek becomes the preview block plus the progress bar, so the collapsed sheet
                // shows exactly the geocoded summary.
                sheetBehavior.setPeekHeight(binding.linearLayout2.height + binding.progressBar.height, true)
            }
        }, 200)
    }

    @SuppressLint("SetTextI18n")
    private fun populateAddress(address: Address2) {
        val firstName = address.firstName ?: intent.getStringExtra("NEW_ADDRESS_FIRST_NAME") ?: ""
        val lastName = address.lastName ?: intent.getStringExtra("NEW_ADDRESS_LAST_NAME") ?: ""
        val email = if (!address.email.isNullOrBlank()) address.email else intent.getStringExtra("NEW_ADDRESS_EMAIL") ?: ""
        val phone = if (!address.phoneNumber.isNullOrBlank()) address.phoneNumber else intent.getStringExtra("NEW_ADDRESS_PHONE") ?: ""

        binding.editText3.setText(firstName)
        binding.editText4.setText(lastName)
        binding.editText2.setText(email)
        binding.editText6.setText(phone)
        binding.editText8.setText(address.street)
        binding.editText1.setText(address.city)
        binding.editText5.setText(address.landmark)
        binding.editText7.setText(address.state)
        binding.editText10.setText(address.zipCode)
        // A null primary leaves the checkbox as it is.
        address.primary?.let { binding.checkboxPrimaryAddress.isChecked = it }

        val label = address.label
        // Home and Work map to their chips. Any other label selects chip_other and puts the label
        // text into editText9, so that save reads it back as the custom tag.
        if (!label.isNullOrEmpty()) {
            when (label) {
                "Home" -> binding.chipGroup.check(R.id.chip_home)
                "Work" -> binding.chipGroup.check(R.id.chip_work)
                else   -> {
                    binding.chipGroup.check(R.id.chip_other)
                    binding.editText9.setText(address.label)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.imageView1.setOnClickListener { onBackPressed() }

        // Does not request a location. It clears targetLatLng, swaps the preview (linearLayout2)
        // for the full form (scrollView), stops the delayed peek resize, collapses the sheet to
        // half height, and reopens the panel unless geolocation is enforced.
        binding.myLocationButton.setOnClickListener {
            targetLatLng = null
            peekEnabled = false
            binding.apply {
                linearLayout2.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                imageView3.visibility = View.VISIBLE
            }
            if (::sheetBehavior.isInitialized) collapseSheet()
            if (!enforceGeolocation) binding.relativeLayout2.visibility = View.VISIBLE
        }

        binding.cancelButton.setOnClickListener {
            // Same switch to the full form, but it also releases the expanded lock unless
            // geolocation is enforced, and does not touch targetLatLng.
            if (!enforceGeolocation) savedAddressVisible = false
            peekEnabled = false
            binding.apply {
                linearLayout2.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                imageView3.visibility = View.VISIBLE
            }
            if (::sheetBehavior.isInitialized) collapseSheet()
        }

        binding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.chip_home -> {
                    customTagSelected = false
                    binding.inputTag.visibility = View.GONE
                    addressType = "Home"
                }
                R.id.chip_work -> {
                    customTagSelected = false
                    binding.inputTag.visibility = View.GONE
                    addressType = "Work"
                }
                // Leaves addressType unchanged. The custom text is read from editText9 only at
                // save time.
                R.id.chip_other -> {
                    customTagSelected = true
                    binding.inputTag.visibility = View.VISIBLE
                    binding.editText9.requestFocus()
                }
            }
        }

        binding.imageView3.setOnClickListener { launchAutocomplete() }
        binding.imageButton.setOnClickListener { launchAutocomplete() }
        // Dismisses the saved-address panel and releases the expanded lock. In edit mode it also
        // brings the marker back into view.
        binding.relativeLayout2.setOnClickListener {
            savedAddressVisible = false
            binding.relativeLayout2.visibility = View.GONE
            if (::sheetBehavior.isInitialized) sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            if (requestCode == 1345) {
                binding.imageView2.animate().scaleX(1f).scaleY(1f).start()
                binding.textView2.animate().scaleX(1f).scaleY(1f).start()
            }
        }

        binding.saveButton.setOnClickListener {
            // Street is the only required field. The error shows on inputStreet, and
            // clearErrorOnTyping is registered for it below.
            if (binding.editText8.text.toString().isEmpty()) {
                binding.inputStreet.error = getString(R.string.street_required)
                return@setOnClickListener
            }

            if (customTagSelected) {
                addressType = binding.editText9.text.toString()
            }

            // Yields [latitude, longitude], for example [12.97, 77.59], or an empty list when
            // targetLatLng is null.
            val coordinates = arrayListOf<Double>().apply {
                targetLatLng?.let { add(it.latitude) }
                targetLatLng?.let { add(it.longitude) }
            }

            // Builds a new Address2 when none was passed in. Otherwise it updates the passed
            // object in place, so any of its other properties are kept.
            if (addressData == null) {
                addressData = Address2(
                    city = binding.editText1.text.toString().trim(),
                    state = binding.editText7.text.toString().trim(),
                    street = binding.editText8.text.toString().trim(),
                    landmark = binding.editText5.text.toString().trim(),
                    zipCode = binding.editText10.text.toString().trim(),
                    coordinates = coordinates,
                    label = addressType.trim(),
                    primary = binding.checkboxPrimaryAddress.isChecked,
                    firstName = binding.editText3.text.toString().trim(),
                    lastName = binding.editText4.text.toString().trim(),
                    email = binding.editText2.text.toString().trim(),
                    phoneNumber = binding.editText6.text.toString().trim()
                )
            } else addressData?.apply {
                firstName = binding.editText3.text.toString().trim()
                lastName = binding.editText4.text.toString().trim()
                email = binding.editText2.text.toString().trim()
                phoneNumber = binding.editText6.text.toString().trim()
                city = binding.editText1.text.toString().trim()
                state = binding.editText7.text.toString().trim()
                street = binding.editText8.text.toString().trim()
                landmark = binding.editText5.text.toString().trim()
                zipCode = binding.editText10.text.toString().trim()
                label = addressType.trim()
                primary = binding.checkboxPrimaryAddress.isChecked
                this.coordinates = coordinates
            }

            val returnIntent = Intent().apply {
                putExtra("ADDRESS_DATA", addressData)
                // Inside this apply, intent still refers to the activity's launch intent, so the
                // caller's ADDRESS_TYPE is echoed back.
                intent.getStringExtra("ADDRESS_TYPE")?.let { addressType ->
                    if (addressType.isNotBlank()) {
                        putExtra("ADDRESS_TYPE", addressType)
                    }
                }
            }

            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        binding.inputStreet.clearErrorOnTyping()
        binding.inputLandmark.clearErrorOnTyping()
        binding.inputCity.clearErrorOnTyping()
        binding.inputState.clearErrorOnTyping()
        binding.inputZipcode.clearErrorOnTyping()
        binding.inputTag.clearErrorOnTyping()
    }

    /**
     * The requestCode parameter shadows the field here. Code 3 is the autocomplete screen, and
     * 2344 is the return from location settings. If location is still off after settings, the
     * marker is shown and cancel stays disabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> data?.let { moveToPlace(Autocomplete.getPlaceFromIntent(it)) }
                AutocompleteActivity.RESULT_ERROR -> data?.let {
                    Logger.log(Autocomplete.getStatusFromIntent(it).statusMessage)
                }
            }
        } else if (requestCode == 2344) {
            if (ensureLocationEnabled()) {
                startLocationTracking()
            } else {
                binding.imageView2.animate().scaleX(1f).scaleY(1f).start()
                binding.textView2.animate().scaleX(1f).scaleY(1f).start()
                binding.cancelButton.isEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Places.isInitialized()) {
            // Places is set up once per process. The cast requires the application object to
            // implement AppConfigProvider.
            Places.initialize(applicationContext, (applicationContext as AppConfigProvider).placesApiKey())
        }
        // Order matters: extras feed the views, the views create sheetBehavior and
        // locationTracker, and setupMap comes last so onMapReady finds them ready.
        readIntentExtras()
        setupViews()
        setupListeners()
        setupMap()
    }

    /**
     * Called by the map once, and again from onLocationReceived after each fix. Tracking starts
     * only for a new address that has not had a fix yet.
     */
    override fun onMapReady(map: GoogleMap) {
        if (!locationReceived && requestCode == 1344) {
            startLocationTracking()
        }

        googleMap = map
        googleMap?.uiSettings?.isRotateGesturesEnabled = false

        setupBottomSheet()

        if (requestCode == 1345) {
            // Edit mode opens straight into the full form with the sheet at half height, centred
            // on the saved coordinates when there are any.
            googleMap?.setPadding(0, 0, 0, binding.linearLayout2.height)
            peekEnabled = false
            binding.apply {
                linearLayout2.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                imageView3.visibility = View.VISIBLE
            }
            addressData?.coordinates?.let {
                // The first two entries of coordinates are read as latitude and longitude.
                if (it.isNotEmpty() && it[0] != null && it[1] != null) {
                    previousLatLng = LatLng(it[0]!!, it[1]!!).also { latLng -> targetLatLng = latLng }
                }
            }

            if (::sheetBehavior.isInitialized) collapseSheet()
            // Relies on ADDRESS_DATA being present whenever requestCode is 1345, as
            // createEditIntent ensures.
            populateAddress(addressData!!)
        } else googleMap?.setPadding(0, 0, 0, binding.bottomSheetLocation.height)

        // Jumps without animation to zoom 16, then reads back the camera's own target. This lets
        // later exact comparisons against the camera target match.
        targetLatLng?.let {
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(it).zoom(16f).build()
            ))
            targetLatLng = googleMap?.cameraPosition?.target
        }

        binding.frameLayout.animate().alpha(1f).setDuration(400).start()
        googleMap?.setOnCameraMoveStartedListener { reason ->
            cameraMoved = initialZoom != googleMap?.cameraPosition?.zoom
            when (reason) {
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                    // A drag from the user collapses the sheet, shows the marker again, and lets
                    // the following idle geocode.
                    skipNextIdle = false
                    if (::sheetBehavior.isInitialized) {
                        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    binding.imageView2.animate().apply { scaleX(1f); scaleY(1f) }.start()
                    binding.textView2.animate().scaleX(1f).scaleY(1f).start()
                }
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION ->
                    skipNextIdle = true
            }
        }

        // Waits 200 ms before the re-centring animation and before installing the idle listener.
        Handler().postDelayed({
            targetLatLng?.let { latLng ->
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().bearing(0f).target(latLng).bearing(0f).zoom(zoomLevel).build()
                ))
            }

            // Each idle shifts the old target into previousLatLng and takes the camera's target
            // and zoom as the new state.
            googleMap?.setOnCameraIdleListener {
                previousLatLng = targetLatLng
                targetLatLng = googleMap?.cameraPosition?.target
                googleMap?.cameraPosition?.zoom?.let { zoomLevel = it }

                if (!sheetSliding) {
                    binding.imageView2.animate().scaleX(1f).scaleY(1f).start()
                    binding.textView2.animate().scaleX(1f).scaleY(1f).start()

                    // Geocodes only when the idle was not flagged by a programmatic animation and
                    // both latitude and longitude changed. A purely north-south move therefore
                    // does not trigger a lookup.
                    if (!skipNextIdle && previousLatLng?.latitude != targetLatLng?.latitude && previousLatLng?.longitude != targetLatLng?.longitude)
                        targetLatLng?.let { reverseGeocode(it) }
                }
                skipNextIdle = false
            }

            // A new address is geocoded right away at the current target, without the idle checks.
            if (requestCode == 1344)
                targetLatLng?.let { reverseGeocode(it) }

        }, 200)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 999) {
            // An empty grantResults, as when the request is interrupted, is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ensureLocationEnabled()) startLocationTracking()
            } else {
                binding.imageView2.animate().scaleX(1f).scaleY(1f).start()
                binding.textView2.animate().scaleX(1f).scaleY(1f).start()
                binding.cancelButton.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The tracker reports to this activity only between onStart and onStop.
        locationTracker.setListener(this)
    }

    override fun onStop() {
        super.onStop()
        locationTracker.clearListener()
    }

    /**
     * Re-enables the controls even when the location is null. A fix is applied only once the map
     * exists, by setting targetLatLng and rerunning onMapReady to re-centre and geocode there.
     */
    override fun onLocationReceived(location: Location?) {
        locationReceived = true
        binding.progressBar.visibility = View.INVISIBLE
        binding.cancelButton.isEnabled = true
        binding.myLocationButton.isEnabled = true
        location?.let {
            if (googleMap != null) {
                targetLatLng = LatLng(it.latitude, it.longitude)
                onMapReady(googleMap!!)
            }
        }
    }
}
