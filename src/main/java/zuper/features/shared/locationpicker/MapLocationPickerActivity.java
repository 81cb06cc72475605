/*
 * Screen where the user picks a spot on a Google map and returns its reverse-geocoded Address to
 * the caller. onCreate sets up the toolbar and Places, then requests the map. Once the map is
 * ready, the camera moves to the last known device location after fine-location permission is
 * granted, and each time the camera stops, its centre is geocoded off the main thread. The geocode
 * writes selectedAddress and addressText under the activity's lock, and the main-thread completion
 * shows the text in the toolbar label. The search item jumps the map through Places autocomplete,
 * and the confirm button finishes with the address.
 */
package zuper.features.shared.locationpicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.chat.SnackbarUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import app.binding9.ToolbarBinding;

import ui.base.BaseActivity;
import ui.base.ScreenContract;

import resources.MenuRes;
import resources.ResourceIds;
import resources.StringRes;

import logging.Logger;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MapLocationPickerActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

  private ToolbarBinding binding;
  private GoogleMap map;
  private FusedLocationProviderClient locationClient;
  private io.reactivex.disposables.CompositeDisposable disposables;
  /**
   * Hands the address text from fetchAddress on the io thread to onComplete on the main thread. It
   * is accessed only under the activity's monitor and reset to empty after each use.
   */
  private String addressText = "";
  private View mapView;
  private Address selectedAddress;
  private ArrayList<String> addressDetails;

  @SuppressLint("MissingPermission")
  private void enableMyLocation() {
    // Without permission this only sends request 999 and returns. onRequestPermissionsResult calls
    // this method again once permission is granted, and it then takes the else branch.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
              999);
    } else {
      map.setMyLocationEnabled(true);
      map.getUiSettings().setMyLocationButtonEnabled(true);

      // Finds the view whose id is parsed from "1" inside the map fragment's view, then looks up
      // the view with id "2" in its parent and treats that as the location button. Its layout
      // rules are changed to pin it to the bottom of the parent with 30 px right and bottom
      // margins.
      if (mapView != null &&
              mapView.findViewById(Integer.parseInt("1")) != null) {
        // Get the button view
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent())
                .findViewById(Integer.parseInt("2"));
        // and next place it, on bottom right
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton
                .getLayoutParams();
        // position on right bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 30);
      }

      // The last location may be null, which moveCameraToLocation handles with fixed fallback
      // coordinates.
      locationClient.getLastLocation()
          .addOnSuccessListener(this, this::moveCameraToLocation);
    }
  }

  private void geocodeLocation(Location location) {
    // Geocoder blocks, so fetchAddress runs on the io scheduler and only the label update comes
    // back to the main thread. The subscription goes into disposables so that onDestroy can cancel
    // it.
    Completable.fromAction(() -> this.fetchAddress(location))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
              @Override
              public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
              }

              @Override
              public void onComplete() {
                synchronized (MapLocationPickerActivity.this) {
                // Blank text means no address or no address lines were found, so the label keeps
                // its previous value. Clearing the buffer afterwards stops a later failed lookup
                // from showing stale text again.
                if (!addressText.trim().isEmpty()) {
                  binding.label.setText(addressText);
                }
                addressText = "";
                }
              }

              @Override
              public void onError(Throwable e) {
                // Errors are only logged; the label and the selection stay as they were.
                Logger.d(e.toString());
              }
            }
        );
  }

  private void initMap() {
    locationClient = LocationServices.getFusedLocationProviderClient(this);
    SupportMapFragment mapFragment = (SupportMapFragment)
            getSupportFragmentManager().findFragmentById(ResourceIds.locationPickerMap);
    mapView = mapFragment.getView();
    // map stays null until onMapReady runs, so nothing may touch it before then.
    mapFragment.getMapAsync(this);
  }

  private void moveCameraToLocation(@Nullable Location location) {
    if (location != null) {
      final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
      geocodeLocation(location);
    } else {
      // Without a last location, the camera goes to fixed coordinates at the same zoom, and no
      // geocode is started here.
      final LatLng latLng = new LatLng( 13.0924980,80.2179698);
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }
  }

  private void fetchAddress(Location mLastLocation) throws Exception {
    Geocoder geocoder;
    List<Address> addresses = null;
    geocoder = new Geocoder(this, Locale.getDefault());
    try {
      addresses = geocoder.getFromLocation(
              mLastLocation.getLatitude(),
              mLastLocation.getLongitude(),
              1); // 1 - number of addresses to return
    } catch (IOException e) {
      Logger.e(e);
    }
    if (addresses != null) {
      // An empty result leaves selectedAddress at the previous pick.
      if (addresses.size() == 0)
        return;
      Address address = addresses.get(0);
      // This is the same monitor that onComplete locks, so the address and its text are published
      // together.
      synchronized (this) {
      selectedAddress = address;
      addressDetails = new ArrayList<>();
      StringBuilder addressTemp = new StringBuilder();
      // getMaxAddressLineIndex is -1 when there are no lines, which skips the loop and leaves the
      // text empty. Two lines "A" and "B" produce "A B ".
      for (int i = 0; i <= selectedAddress.getMaxAddressLineIndex(); i++) {
        addressTemp.append(selectedAddress.getAddressLine(i));
        addressTemp.append(" ");
      }
      addressText = addressTemp.toString();
      // Eight fields are stored in a fixed order, and any of them may be null.
      addressDetails.add(selectedAddress.getFeatureName());
      addressDetails.add(selectedAddress.getSubThoroughfare());
      addressDetails.add(selectedAddress.getThoroughfare());
      addressDetails.add(selectedAddress.getSubLocality());
      addressDetails.add(selectedAddress.getLocality());
      addressDetails.add(selectedAddress.getPostalCode());
      addressDetails.add(selectedAddress.getAdminArea());
      addressDetails.add(selectedAddress.getCountryName());
      }
    }
  }

  private void updateLocationFromCamera() {
    final LatLng latLng = map.getCameraPosition().target;
    // The Location only carries coordinates; fetchAddress reads just its latitude and longitude.
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latLng.latitude);
    location.setLongitude(latLng.longitude);
    geocodeLocation(location);
  }

  public static Intent createIntent(@NonNull Context context) {
    return new Intent(context, MapLocationPickerActivity.class);
  }

  private void moveCameraToPlace(Place place) {
    // Uses a closer zoom (20) than the 16 used for device locations. When the animation ends, the
    // camera-idle listener geocodes the chosen place.
    final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), DEFAULT_ZOOM);
    map.animateCamera(cameraUpdate);
  }

  private void launchAutocomplete() {
    // Only LAT_LNG is requested, because that is the only field moveCameraToPlace reads.
    List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG);
    Intent intent = new Autocomplete.IntentBuilder(
        AutocompleteActivityMode.FULLSCREEN, fields
    ).build(this);
    // Request code 204 must match the case in onActivityResult.
    startActivityForResult(intent, 204);
  }

  private void init() {
    disposables = new io.reactivex.disposables.CompositeDisposable();

    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(StringRes.locationPickerTitle));

    binding.button.setOnClickListener(this);

    // Places is initialized once per process with the string from the application's
    // ScreenContract, so the Application must implement that interface or the cast fails.
    if (!Places.isInitialized()) {
      Places.initialize(
          getApplicationContext(),
          ((ScreenContract) getApplicationContext()).screenName()
      );
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 204:
        // Any other result code, such as a user cancel, is ignored.
        if (resultCode == RESULT_OK) {
          moveCameraToPlace(Autocomplete.getPlaceFromIntent(data));
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
          final String message = Autocomplete.getStatusFromIntent(data).getStatusMessage();
          Logger.d(message);
          SnackbarUtils.showError(
              binding.getRoot(),
              getString(StringRes.placeSearchError),
              Snackbar.LENGTH_LONG,
              transientBottomBar -> null
          );
        }
        break;
    }
  }

  @Override
  public void onClick(final View view) {
    if (view.getId() == ResourceIds.confirmButton) {

      // With no address picked, no result is set, so the caller receives RESULT_CANCELED.
      if (selectedAddress != null) {
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", selectedAddress);
        setResult(RESULT_OK, intent);
      }

      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ToolbarBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // init creates disposables before the map callbacks started by initMap can subscribe geocodes
    // into it.
    init();
    initMap();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(MenuRes.locationPicker, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing here stops pending geocodes from reaching onComplete and touching the binding
    // after the screen is gone.
    disposables.dispose();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    map.getUiSettings().setCompassEnabled(false);
    // The idle listener is set before the camera first moves, so every settled position, including
    // the initial one, gets geocoded.
    map.setOnCameraIdleListener(this::updateLocationFromCamera);
    enableMyLocation();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    if (itemId == ResourceIds.searchLocation) {
      launchAutocomplete();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 999) {
      // A denied or cancelled request leaves the map without the my-location layer and the camera
      // at its initial position.
      if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        enableMyLocation();
      }
    }
  }

  private static final int DEFAULT_ZOOM = 20;
}
