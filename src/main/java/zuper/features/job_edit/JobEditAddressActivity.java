/*
 * Lets the user edit a job's service and billing addresses in one form and sends both to
 * AddressViewModel to be saved. onCreate inflates the form, binds listeners, reads the job, both
 * addresses and fallback contact details from the intent, starts a search for the customer's saved
 * addresses, and then observes the search and update results. A service address can come from the
 * saved list or from a map picker; either way the service fields are filled and a marker is drawn
 * on an embedded map. A switch copies the service fields into the billing fields and locks them.
 * On submit, saveAddress checks the street and city, builds request objects from the fields and
 * calls updateAddress; the result shows a toast and closes the screen.
 */
package zuper.features.job_edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.Toast;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import co.zuper.dialogs.LoadingDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.address.Address2;
import ui.base.BaseActivity;
import app.binding6.ContentFormBinding;
import app.job2.AddressViewModel;
import app.job2.StringIds2;
import app.job2.ViewIds;
import jobaddress.JobAddressWrapper;
import logging.Logger;
import app.model.request.AddressRequest;
import resource.Resource;
import utils.ToastUtils;
import app.chat.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import zuper.features.shared.locationpicker.MapLocationPickerActivity;

public class JobEditAddressActivity extends BaseActivity implements
        View.OnClickListener,
        OnMapReadyCallback,
        AddressSelectionFragment.OnAddressSelectedListener {

    /**
     * Set by JobEditAddressInjector; onCreate reads it to obtain AddressViewModel, so it must be
     * set before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    String customerUid;
    LocationManager locationManager;
    /**
     * Boxed flag for the GPS provider state, refreshed in onCreate and in each checkGpsEnabled
     * call.
     */
    Boolean gpsEnabled = false;
    private AddressViewModel viewModel;
    private LoadingDialog loadingDialog;
    private GoogleMap googleMap;
    private ContentFormBinding binding;
    private SupportMapFragment mapFragment;
    /**
     * Position of the service address marker; null makes updateMapMarker hide the footer card and
     * draw no marker.
     */
    private LatLng selectedLatLng;
    private String jobUid;
    private PopupMenu popupMenu;
    /**
     * Both request objects are created once and changed in place on every save, so a value set
     * earlier (such as coordinates) stays unless it is overwritten.
     */
    private AddressRequest serviceAddressRequest = new AddressRequest();
    private AddressRequest billingAddressRequest = new AddressRequest();
    private Address2 serviceAddress;
    private Address2 billingAddress;
    /**
     * Holds the job uid and both address requests and is passed whole to updateAddress.
     */
    private JobAddressWrapper jobRequest = new JobAddressWrapper();
    /**
     * Saved addresses of the customer, appended on each successful search; the picker's position
     * argument indexes into this list, and the field is never reassigned, so it is always an
     * ArrayList.
     */
    private List<Address2> addressList = new ArrayList<>();
    /**
     * Tells onAddressSelected whether the chosen row fills the service fields (true) or the
     * billing fields (false).
     */
    private Boolean isServiceSelection = false;
    /**
     * Cleared briefly in onAddressSelected so that unchecking the switch from code does not reopen
     * the picker through restoreBillingSelection.
     */
    private Boolean canShowAddressList = true;


    /**
     * Only ever turns the switch on, never off. Turning it on runs onSameAsServiceChanged(true),
     * which copies the service fields into the billing fields; if the switch is already checked,
     * setChecked does not fire the listener again.
     */
    private void updateSameAsServiceCheck() {
        if (billingAddress != null && serviceAddress != null && billingAddress.matchesLocation(serviceAddress)) {
            binding.switchEnabled.setChecked(true);
        }
    }


    /**
     * The billing section is made of phoneInput, cityInput, nameInput, countryInput and the
     * addressLayout, nameLayout, emailLayout, phoneLayout and cityLayout edit texts; all nine are
     * blanked here.
     */
    private void clearBillingFields() {
        binding.phoneInput.setText("");
        binding.cityInput.setText("");
        binding.nameInput.setText("");
        binding.countryInput.setText("");
        binding.addressLayout.getEditText().setText("");
        binding.nameLayout.getEditText().setText("");
        binding.emailLayout.getEditText().setText("");
        binding.phoneLayout.getEditText().setText("");
        binding.cityLayout.getEditText().setText("");
    }

    /**
     * The service section is made of addressInput, zipInput, emailInput, notesInput and the
     * notesLayout, stateLayout, zipLayout, countryLayout and dateLayout edit texts; all nine are
     * blanked here.
     */
    private void clearServiceFields() {
        binding.addressInput.setText("");
        binding.zipInput.setText("");
        binding.emailInput.setText("");
        binding.notesInput.setText("");
        binding.notesLayout.getEditText().setText("");
        binding.stateLayout.getEditText().setText("");
        binding.zipLayout.getEditText().setText("");
        binding.countryLayout.getEditText().setText("");
        binding.dateLayout.getEditText().setText("");
    }

    /**
     * Returns true at once when the GPS provider is on. Otherwise it shows a dialog that cannot be
     * cancelled and returns false, so the caller does not open the map picker. The positive button
     * opens the system location settings, and on return onActivityResult calls this again, which
     * shows the dialog again if GPS is still off.
     */
    private Boolean checkGpsEnabled() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            return true;
        }
        new MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(StringIds2.gpsDialogTitle)
                .setMessage(StringIds2.gpsDialogMessage)
                .setPositiveButton(StringIds2.gpsDialogPositive, (dialog, which) -> openLocationSettings(dialog, which))
                .setNegativeButton(StringIds2.gpsDialogNegative, (dialog, which) -> noOpDialogClick(dialog, which))
                .show();
        Logger.d("REQUEST_CODE_GPS_CHECK $gps_enabled");
        return false;
    }

    /**
     * Handler for the negative button; it does nothing more because the dialog closes itself on a
     * button press.
     */
    private static void noOpDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Must run after viewModel is created, because it starts the saved-address search, and after
     * binding is inflated, because populateAddresses writes into the form.
     */
    private void readIntentExtras() {
        jobUid = getIntent().getStringExtra("JOB_UID");
        serviceAddress = getIntent().getParcelableExtra("SERVICE_ADDRESS");
        billingAddress = getIntent().getParcelableExtra("BILLING_ADDRESS");

        customerUid = getIntent().getStringExtra("CUSTOMER_UID");
        viewModel.searchItems(customerUid);

        populateAddresses();
    }

    /**
     * Creates and attaches the map fragment only once. The map arrives later through onMapReady,
     * which draws the marker for whatever selectedLatLng holds at that moment, so callers may set
     * selectedLatLng before or after this call.
     */
    private void showMapFragment() {
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.mapContainer, mapFragment).commit();
        }
    }

    /**
     * Menu item ids 1 and 2 are the ones matched in onPopupItemClicked. The loading dialog is also
     * built here and is used by both state handlers, so this must run before subscribeToEvents.
     */
    private void setupPopupMenu() {
        popupMenu = new PopupMenu(this, binding.tvSubtitle);
        popupMenu.getMenu().add(0, 1, 0, getString(StringIds2.menuSelectAddress));
        popupMenu.getMenu().add(0, 2, 0, getString(StringIds2.menuPickOnMap));
        popupMenu.setOnMenuItemClickListener(item -> onPopupItemClicked(item));

        loadingDialog = new LoadingDialog.Builder(this)
                .title(StringIds2.loadingTitle)
                .message(StringIds2.loadingMessage)
                .progress(true, 0)
                .build();
    }

    /**
     * Result code 2344 is matched in onActivityResult to check GPS again after the user leaves the
     * settings screen.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // 2344: return from the location settings screen
        startActivityForResult(intent, 2344);
    }

    /**
     * Id 1 reapplies or picks the service address; id 2 opens the map picker only when GPS is on.
     * Both known ids report the click as handled, even when the GPS check fails.
     */
    private boolean onPopupItemClicked(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showServiceAddressPicker();
                return true;
            case 2:
                if (checkGpsEnabled()) {
                    // 205: result of the map location picker
                    startActivityForResult(MapLocationPickerActivity.createIntent(getApplicationContext()), 205);
                }
                return true;
        }

        return false;
    }

    /**
     * When the switch is on, billingAddress becomes the same object as serviceAddress, and each
     * billing view is filled from its service counterpart: addressInput to phoneInput, zipInput to
     * cityInput, emailInput to nameInput, notesInput to countryInput, notesLayout to
     * addressLayout, stateLayout to nameLayout, zipLayout to emailLayout, countryLayout to
     * phoneLayout and dateLayout to cityLayout. These pairs match the first name, last name,
     * email, phone, street, city, landmark, state and zip order that the populate methods use. The
     * copy is done once; later edits to the service fields are not mirrored.
     */
    private void onSameAsServiceChanged(CompoundButton switchButton, boolean enabled) {
        if (enabled) {
            clearBillingFields();
            billingAddress = serviceAddress;
            binding.headerCard.setVisibility(View.GONE);
            binding.tvStatus.setVisibility(View.GONE);
            binding.phoneInput.setText(binding.addressInput.getText().toString());
            binding.cityInput.setText(binding.zipInput.getText().toString());
            binding.nameInput.setText(binding.emailInput.getText().toString());
            binding.countryInput.setText(binding.notesInput.getText().toString());

            binding.addressLayout.getEditText().setText(binding.notesLayout.getEditText().getText().toString());
            binding.nameLayout.getEditText().setText(binding.stateLayout.getEditText().getText().toString());
            binding.emailLayout.getEditText().setText(binding.zipLayout.getEditText().getText().toString());
            binding.phoneLayout.getEditText().setText(binding.countryLayout.getEditText().getText().toString());
            binding.cityLayout.getEditText().setText(binding.dateLayout.getEditText().getText().toString());
            binding.phoneInput.setEnabled(false);
            binding.cityInput.setEnabled(false);
            binding.nameInput.setEnabled(false);
            binding.countryInput.setEnabled(false);
            binding.addressLayout.setEnabled(false);
            binding.nameLayout.getEditText().setEnabled(false);
            binding.emailLayout.getEditText().setEnabled(false);
            binding.phoneLayout.getEditText().setEnabled(false);
            binding.cityLayout.getEditText().setEnabled(false);
        } else {
            // The add-address link is shown again only when there are saved addresses to pick
            // from.
            if (addressList != null && addressList.size() > 0) {
                binding.tvStatus.setVisibility(View.VISIBLE);
            }

            binding.headerCard.setVisibility(View.VISIBLE);
            // Billing is reset before restoreBillingSelection, so with saved addresses the user is
            // sent straight to the picker, and with none the billing fields stay empty.
            billingAddress = null;
            clearBillingFields();
            binding.phoneInput.setEnabled(true);
            binding.cityInput.setEnabled(true);
            binding.nameInput.setEnabled(true);
            binding.countryInput.setEnabled(true);
            binding.addressLayout.setEnabled(true);
            binding.nameLayout.getEditText().setEnabled(true);
            binding.emailLayout.getEditText().setEnabled(true);
            binding.phoneLayout.getEditText().setEnabled(true);
            binding.cityLayout.getEditText().setEnabled(true);
            restoreBillingSelection();
        }
    }

    /**
     * Tapping the add-address link opens the saved-address picker for the billing address.
     */
    private void onAddAddressClick(View view) {
        isServiceSelection = false;
        showAddressPicker();
    }

    private void showPopupMenu(View view) {
        popupMenu.show();
    }

    /**
     * Drives the loading dialog from the search result. On SUCCESS with a non-empty list, the
     * addresses are appended to addressList and the add-address link is shown. EMPTY only hides
     * the dialog. ERROR and OFFLINE_ERROR close the screen, so editing depends on the search not
     * failing.
     */
    private void handleAddressListState(Resource state) {
        if (state == null) {
            return;
        }

        switch (state.status) {
            case LOADING:
                loadingDialog.show();
                break;
            case SUCCESS:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // The Resource is raw, so data is cast to a list of Address2 here without a type
                // check.
                if (state.data != null && ((List) state.data).size() > 0) {
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    addressList.addAll((List<Address2>) state.data);
                } else {
                    binding.tvStatus.setVisibility(View.GONE);
                }
                break;
            case EMPTY:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            case ERROR:
            case OFFLINE_ERROR:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finish();
                break;

        }
    }

    /**
     * On SUCCESS it shows a toast, sets RESULT_OK so the caller can tell that the job changed, and
     * closes the screen. ERROR and OFFLINE_ERROR also close the screen but set no result, so the
     * caller gets the default cancelled result. The offline message is shown for longer.
     */
    private void handleSaveState(Resource state) {
        if (state == null) {
            return;
        }
        switch (state.status) {
            case LOADING:
                loadingDialog.show();
                break;
            case SUCCESS:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showSuccess(getApplicationContext(), getString(StringIds2.addressUpdated), Toast.LENGTH_SHORT);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case ERROR:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showError(getApplicationContext(), getString(StringIds2.updateFailed), Toast.LENGTH_SHORT);
                finish();
                break;
            case OFFLINE_ERROR:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showError(getApplicationContext(), getString(StringIds2.offlineError), Toast.LENGTH_LONG);
                finish();
                break;

        }
    }

    /**
     * The extra keys written here are the ones read in readIntentExtras and in the populate
     * methods. The four contact values are used only as fallbacks when an address has no first
     * name, last name, email or phone.
     */
    public static Intent createIntent(Context context,
                                      String jobUid,
                                      Address2 serviceAddress,
                                      Address2 billingAddress,
                                      String customerUid,
                                      String contactFirstName,
                                      String contactLastName, String contactEmail,
                                      String contactPhone) {
        Intent intent = new Intent(context, JobEditAddressActivity.class);
        intent.putExtra("JOB_UID", jobUid);
        intent.putExtra("SERVICE_ADDRESS", serviceAddress);
        intent.putExtra("BILLING_ADDRESS", billingAddress);
        intent.putExtra("CUSTOMER_UID", customerUid);
        intent.putExtra("CONTACT_FN", contactFirstName);
        intent.putExtra("CONTACT_LN", contactLastName);
        intent.putExtra("CONTACT_EMAIL", contactEmail);
        intent.putExtra("CONTACT_PHONE", contactPhone);
        return intent;
    }


    /**
     * Fills the service fields first, then the billing fields, and checks the switch last because
     * the match test needs both addresses. An address whose display line is empty is treated as
     * absent and leaves its fields as they are.
     */
    private void populateAddresses() {
        if (serviceAddress != null && !TextUtils.isEmpty(serviceAddress.toDisplayLine())) {
            populateServiceFields();
            // The marker position and the request coordinates are cleared first, so an address
            // without coordinates leaves no earlier position behind.
            selectedLatLng = null;
            serviceAddressRequest.setCoordinates(null);
            // Coordinates are read as [latitude, longitude]; for example [12.97, 77.59] becomes
            // LatLng(12.97, 77.59) and is also copied into the request.
            if (serviceAddress.getCoordinates() != null && serviceAddress.getCoordinates().size() > 0) {
                ArrayList<Double> list = new ArrayList<>(serviceAddress.getCoordinates());
                serviceAddressRequest.setCoordinates(list);
                selectedLatLng = new LatLng(serviceAddress.getCoordinates().get(0), serviceAddress.getCoordinates().get(1));
            }

            // On the first call the map does not exist yet, so it is created and the marker is
            // drawn in onMapReady; on later calls the marker is redrawn at once.
            if (mapFragment == null) {
                showMapFragment();
            } else {
                updateMapMarker();
            }
        }
        if (billingAddress != null && !TextUtils.isEmpty(billingAddress.toDisplayLine())) {
            populateBillingFields();
        }
        updateSameAsServiceCheck();
    }

    /**
     * The service street (notesLayout) and city (stateLayout) are marked as required because they
     * are the two fields that saveAddress refuses to leave empty.
     */
    private void bindListeners() {
        binding.tvSubtitle.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.switchEnabled.setOnCheckedChangeListener((button, enabled) -> onSameAsServiceChanged(button, enabled));
        binding.tvStatus.setOnClickListener(view -> onAddAddressClick(view));
        binding.tvSubtitle.setOnClickListener(view -> showPopupMenu(view));
        ViewUtilsKt.markRequired(binding.notesLayout);
        ViewUtilsKt.markRequired(binding.stateLayout);
    }

    /**
     * Does nothing until onMapReady has set googleMap. clear() removes the previous marker before
     * the new one is placed at zoom 16; scrolling is turned off once a marker is shown, so the map
     * stays centred on it.
     */
    private void updateMapMarker() {
        if (googleMap != null) {
            googleMap.clear();
            if (selectedLatLng == null) {
                binding.footerCard.setVisibility(View.GONE);
            } else {
                binding.footerCard.setVisibility(View.VISIBLE);
                LatLng latlng = new LatLng(selectedLatLng.latitude, selectedLatLng.longitude);
                googleMap.addMarker(new MarkerOptions().position(latlng).title(getResources().getString(StringIds2.markerTitle)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
            }
        }
    }

    /**
     * The fragment receives the saved list and the selection mode and reports the chosen row
     * through onAddressSelected. While canShowAddressList is false, no picker opens.
     */
    private void showAddressPicker() {
        if (canShowAddressList) {
            AddressSelectionFragment addressSelectionFragment = AddressSelectionFragment.Companion.newInstance((ArrayList<Address2>) addressList, isServiceSelection);
            addressSelectionFragment.attachListener(this);
            addressSelectionFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Stops at the first empty required field, service street and then service city, putting the
     * error on that layout and showing a toast. Name, email and phone are sent as typed, even if
     * empty, while each empty address part is sent as null. Coordinates are not set here; the
     * request keeps whatever the last selection stored.
     */
    private void saveAddress() {
        jobRequest.setJobUid(jobUid);

        String notes = binding.notesLayout.getEditText().getText().toString().trim();
        String zip = binding.zipLayout.getEditText().getText().toString().trim();
        String state = binding.stateLayout.getEditText().getText().toString().trim();
        String country = binding.countryLayout.getEditText().getText().toString().trim();
        String date = binding.dateLayout.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(notes)) {
            binding.notesLayout.setError(getString(StringIds2.streetRequired));
            ToastUtils.showError(this, getString(StringIds2.fillRequiredFields), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(state)) {
            binding.stateLayout.setError(getString(StringIds2.cityRequired));
            ToastUtils.showError(this, getString(StringIds2.fillRequiredFields), Toast.LENGTH_SHORT);
            return;
        }
        serviceAddressRequest.setFirstName(binding.addressInput.getText().toString());
        serviceAddressRequest.setLastName(binding.zipInput.getText().toString());
        serviceAddressRequest.setPhoneNumber(binding.notesInput.getText().toString());
        serviceAddressRequest.setEmail(binding.emailInput.getText().toString());

        if (!TextUtils.isEmpty(notes)) {
            serviceAddressRequest.setStreet(notes);
        } else {
            serviceAddressRequest.setStreet(null);
        }
        if (!TextUtils.isEmpty(zip)) {
            serviceAddressRequest.setLandmark(zip);
        } else {
            serviceAddressRequest.setLandmark(null);
        }
        if (!TextUtils.isEmpty(state)) {
            serviceAddressRequest.setCity(state);
        } else {
            serviceAddressRequest.setCity(null);
        }
        if (!TextUtils.isEmpty(country)) {
            serviceAddressRequest.setState(country);
        } else {
            serviceAddressRequest.setState(null);
        }
        if (!TextUtils.isEmpty(date)) {
            serviceAddressRequest.setZipCode(date);
        } else {
            serviceAddressRequest.setZipCode(null);
        }

        jobRequest.setServiceAddress(serviceAddressRequest);

        // The local variables are reused for billing values: state holds the billing street from
        // addressLayout, zip holds the landmark from emailLayout, city comes from nameLayout,
        // country holds the state from phoneLayout and date holds the zip from cityLayout.
        state = binding.addressLayout.getEditText().getText().toString().trim();
        zip = binding.emailLayout.getEditText().getText().toString().trim();
        String city = binding.nameLayout.getEditText().getText().toString().trim();
        country = binding.phoneLayout.getEditText().getText().toString().trim();
        date = binding.cityLayout.getEditText().getText().toString().trim();
        // Billing is sent only when at least one of its five address parts has text; a billing
        // name, email or phone alone does not count. For example, a billing first name with all
        // address parts empty sends a null billing address.
        if (TextUtils.isEmpty(state) && TextUtils.isEmpty(zip) && TextUtils.isEmpty(city) && TextUtils.isEmpty(country) && TextUtils.isEmpty(date)) {
            jobRequest.setBillingAddress(null);
        } else {
            billingAddressRequest.setFirstName(binding.phoneInput.getText().toString());
            billingAddressRequest.setLastName(binding.cityInput.getText().toString());
            billingAddressRequest.setPhoneNumber(binding.countryInput.getText().toString());
            billingAddressRequest.setEmail(binding.nameInput.getText().toString());

            if (!TextUtils.isEmpty(state)) {
                billingAddressRequest.setStreet(state);
            } else {
                billingAddressRequest.setStreet(null);
            }
            if (!TextUtils.isEmpty(zip)) {
                billingAddressRequest.setLandmark(zip);
            } else {
                billingAddressRequest.setLandmark(null);
            }
            if (!TextUtils.isEmpty(city)) {
                billingAddressRequest.setCity(city);
            } else {
                billingAddressRequest.setCity(null);
            }
            if (!TextUtils.isEmpty(country)) {
                billingAddressRequest.setState(country);
            } else {
                billingAddressRequest.setState(null);
            }
            if (!TextUtils.isEmpty(date)) {
                billingAddressRequest.setZipCode(date);
            } else {
                billingAddressRequest.setZipCode(null);
            }

            jobRequest.setBillingAddress(billingAddressRequest);
        }


        viewModel.updateAddress(jobRequest);
    }

    /**
     * Requires a non-null billingAddress. Name, email and phone fall back to the contact extras
     * when the address has none, while each empty address part is blanked so text from a previous
     * address does not remain.
     */
    private void populateBillingFields() {
        if (!TextUtils.isEmpty(billingAddress.getFirstName())) {
            binding.phoneInput.setText(billingAddress.getFirstName());
        } else {
            binding.phoneInput.setText(getIntent().getStringExtra("CONTACT_FN"));
        }
        if (!TextUtils.isEmpty(billingAddress.getLastName())) {
            binding.cityInput.setText(billingAddress.getLastName());
        } else {
            binding.cityInput.setText(getIntent().getStringExtra("CONTACT_LN"));
        }
        if (!TextUtils.isEmpty(billingAddress.getEmail())) {
            binding.nameInput.setText(billingAddress.getEmail());
        } else {
            binding.nameInput.setText(getIntent().getStringExtra("CONTACT_EMAIL"));
        }
        if (!TextUtils.isEmpty(billingAddress.getPhoneNumber())) {
            binding.countryInput.setText(billingAddress.getPhoneNumber());
        } else {
            binding.countryInput.setText(getIntent().getStringExtra("CONTACT_PHONE"));
        }
        if (!TextUtils.isEmpty(billingAddress.getStreet())) {
            binding.addressLayout.getEditText().setText(billingAddress.getStreet());
        } else {
            binding.addressLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(billingAddress.getCity())) {
            binding.nameLayout.getEditText().setText(billingAddress.getCity());
        } else {
            binding.nameLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(billingAddress.getLandmark())) {
            binding.emailLayout.getEditText().setText(billingAddress.getLandmark());
        } else {
            binding.emailLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(billingAddress.getState())) {
            binding.phoneLayout.getEditText().setText(billingAddress.getState());
        } else {
            binding.phoneLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(billingAddress.getZipCode())) {
            binding.cityLayout.getEditText().setText(billingAddress.getZipCode());
        } else {
            binding.cityLayout.getEditText().setText("");
        }
    }

    /**
     * Same mapping as populateBillingFields, but into the service views; requires a non-null
     * serviceAddress.
     */
    private void populateServiceFields() {
        if (!TextUtils.isEmpty(serviceAddress.getFirstName())) {
            binding.addressInput.setText(serviceAddress.getFirstName());
        } else {
            binding.addressInput.setText(getIntent().getStringExtra("CONTACT_FN"));
        }
        if (!TextUtils.isEmpty(serviceAddress.getLastName())) {
            binding.zipInput.setText(serviceAddress.getLastName());
        } else {
            binding.zipInput.setText(getIntent().getStringExtra("CONTACT_LN"));
        }
        if (!TextUtils.isEmpty(serviceAddress.getEmail())) {
            binding.emailInput.setText(serviceAddress.getEmail());
        } else {
            binding.emailInput.setText(getIntent().getStringExtra("CONTACT_EMAIL"));
        }
        if (!TextUtils.isEmpty(serviceAddress.getPhoneNumber())) {
            binding.notesInput.setText(serviceAddress.getPhoneNumber());
        } else {
            binding.notesInput.setText(getIntent().getStringExtra("CONTACT_PHONE"));
        }
        if (!TextUtils.isEmpty(serviceAddress.getStreet())) {
            binding.notesLayout.getEditText().setText(serviceAddress.getStreet());
        } else {
            binding.notesLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(serviceAddress.getCity())) {
            binding.stateLayout.getEditText().setText(serviceAddress.getCity());
        } else {
            binding.stateLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(serviceAddress.getLandmark())) {
            binding.zipLayout.getEditText().setText(serviceAddress.getLandmark());
        } else {
            binding.zipLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(serviceAddress.getState())) {
            binding.countryLayout.getEditText().setText(serviceAddress.getState());
        } else {
            binding.countryLayout.getEditText().setText("");
        }
        if (!TextUtils.isEmpty(serviceAddress.getZipCode())) {
            binding.dateLayout.getEditText().setText(serviceAddress.getZipCode());
        } else {
            binding.dateLayout.getEditText().setText("");
        }
    }

    /**
     * Three outcomes are possible: with saved addresses it opens the billing picker; without them
     * it refills the fields from a billingAddress that has a display line and shows the header
     * card; otherwise it clears billing.
     */
    private void restoreBillingSelection() {
        if (addressList != null && addressList.size() > 0) {
            isServiceSelection = false;
            showAddressPicker();
        } else if (billingAddress != null && !TextUtils.isEmpty(billingAddress.toDisplayLine())) {
            populateBillingFields();
            binding.headerCard.setVisibility(View.VISIBLE);
        } else {
            billingAddress = null;
            clearBillingFields();
        }
    }

    /**
     * With saved addresses it opens the picker in service mode; otherwise it reapplies the current
     * serviceAddress to the fields and the map, or clears the service fields when there is no
     * usable address.
     */
    private void showServiceAddressPicker() {
        if (addressList != null && addressList.size() > 0) {
            isServiceSelection = true;
            showAddressPicker();
        } else if (serviceAddress != null && !TextUtils.isEmpty(serviceAddress.toDisplayLine())) {
            populateServiceFields();
            selectedLatLng = null;
            serviceAddressRequest.setCoordinates(null);
            // Two values are needed here because both index 0 and index 1 are read.
            if (serviceAddress.getCoordinates() != null && serviceAddress.getCoordinates().size() > 1) {
                ArrayList<Double> list = new ArrayList<>(serviceAddress.getCoordinates());
                serviceAddressRequest.setCoordinates(list);
                selectedLatLng = new LatLng(serviceAddress.getCoordinates().get(0), serviceAddress.getCoordinates().get(1));
            }
            updateMapMarker();
        } else {
            serviceAddress = null;
            clearServiceFields();
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so results are delivered only while it
     * is active and the observers are removed when it is destroyed.
     */
    private void subscribeToEvents() {
        viewModel.getSearchResults().observe(this, state -> handleAddressListState(state));

        viewModel.getUpdateStatus().observe(this, state -> handleSaveState(state));
    }

    @Override
    public void onAddressSelected(int position) {
        if (isServiceSelection) {
            serviceAddress = addressList.get(position);
            populateServiceFields();
            selectedLatLng = null;
            serviceAddressRequest.setCoordinates(null);
            if (serviceAddress.getCoordinates() != null && serviceAddress.getCoordinates().size() > 1) {
                ArrayList<Double> list = new ArrayList<>(serviceAddress.getCoordinates());
                serviceAddressRequest.setCoordinates(list);
                selectedLatLng = new LatLng(serviceAddress.getCoordinates().get(0), serviceAddress.getCoordinates().get(1));
            }
            // If same as service address selected, update billing fields
            if (binding.switchEnabled.isChecked()) {
                billingAddress = addressList.get(position);
                populateBillingFields();
            }
            updateMapMarker();
        } else {
            canShowAddressList = false;
            binding.switchEnabled.setChecked(false);
            canShowAddressList = true;
            billingAddress = addressList.get(position);
            populateBillingFields();
        }
        // Turns the switch back on if billing now matches service; for example, picking for
        // billing the same saved address as the service address checks the switch again and copies
        // the service fields over.
        updateSameAsServiceCheck();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // back from the location settings screen
        if (requestCode == 2344) {
            Logger.d("REQUEST_CODE_GPS_CHECK test");
            checkGpsEnabled();
        }

        // address picked on the map
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            Address address = data.getParcelableExtra("ADDRESS");
            // The street is built from the feature name, thoroughfare and sub-locality joined by
            // spaces; for example "12", "Main St" and "Ward 5" give "12 Main St Ward 5".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(address.getFeatureName())) {
                builder.append(address.getFeatureName());
            }
            if (!TextUtils.isEmpty(address.getThoroughfare())) {
                builder.append(" ");
                builder.append(address.getThoroughfare());
            }
            if (!TextUtils.isEmpty(address.getSubLocality())) {
                builder.append(" ");
                builder.append(address.getSubLocality());
            }


            binding.notesLayout.getEditText().setText(builder);

            // Locality goes to the city field, admin area to the state field and postal code to
            // the zip field; the landmark is cleared because the picker does not provide one.
            if (!TextUtils.isEmpty(address.getLocality())) {
                binding.stateLayout.getEditText().setText(address.getLocality());
            } else {
                binding.stateLayout.getEditText().setText("");
            }

            if (!TextUtils.isEmpty(address.getAdminArea())) {
                binding.countryLayout.getEditText().setText(address.getAdminArea());
            } else {
                binding.countryLayout.getEditText().setText("");
            }
            binding.zipLayout.getEditText().setText("");
            if (!TextUtils.isEmpty(address.getPostalCode())) {
                binding.dateLayout.getEditText().setText(address.getPostalCode());
            } else {
                binding.dateLayout.getEditText().setText("");
            }

            if (!TextUtils.isEmpty(address.getPostalCode())) {
                binding.dateLayout.getEditText().setText(address.getPostalCode());
            } else {
                binding.dateLayout.getEditText().setText("");
            }

            // Coordinates are stored as [latitude, longitude], the same order that
            // populateAddresses reads; without both values the marker is removed.
            selectedLatLng = null;
            serviceAddressRequest.setCoordinates(null);
            if (address.hasLatitude() && address.hasLongitude()) {
                serviceAddressRequest.setCoordinates(Arrays.asList(address.getLatitude(), address.getLongitude()));
                selectedLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            }

            if (mapFragment == null) {
                showMapFragment();
            } else {
                updateMapMarker();
            }
        }
    }

    /**
     * Only the submit button is handled here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_submit) {
            saveAddress();
        }
    }

    /**
     * The order of steps matters: the binding must exist before listeners are bound, viewModel
     * before readIntentExtras starts the search, and the loading dialog from setupPopupMenu before
     * subscribeToEvents attaches the handlers that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ContentFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this, viewModelFactory).get(AddressViewModel.class);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getResources().getString(StringIds2.screenTitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The GPS state read here is only cached; the map option checks it again when it is
        // chosen.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        bindListeners();
        readIntentExtras();
        setupPopupMenu();
        subscribeToEvents();
    }

    /**
     * A dialog still showing when its activity is destroyed is reported as a leaked window, so it
     * is dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Draws any position chosen before the map finished loading.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMapMarker();
    }

    /**
     * Returns true for every item, so all menu clicks are treated as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Fixed screen name returned to BaseActivity.
     */
    @Override
    public String getScreenName() {
        return "JOB_EDIT_ADDRESS";
    }

    @Override
    public void onBackClicked() {

    }
}
