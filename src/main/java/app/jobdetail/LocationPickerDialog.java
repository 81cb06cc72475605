/*
 * Dialog that asks a LocationTracker for the device location each time it starts and hands the
 * first fix to a LocationSelectionListener. The tracker is built in onCreate from the application
 * context and the given LocationCache. onStart attaches this dialog as its listener and requests a
 * location, and onStop detaches it and drops the callback. A fix from a mock provider is rejected
 * with a toast. The dialog is dismissed after any fix, whether or not it was passed on.
 */
package app.jobdetail;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.res.JobDetailStringRes;
import app.ui.binding2.LottieItemBinding;
import app.user2.LocationCache;
import utils.ToastUtils;
import location.LocationListener;
import location.LocationTracker;
import listeners.LocationSelectionListener;
import ui.base.BaseDialog;

public class LocationPickerDialog extends BaseDialog implements LocationListener {

    private LocationTracker locationProvider;
    /**
     * Despite its name this is a LocationCache; it is only handed to the LocationTracker.
     */
    private final LocationCache listener;
    private LottieItemBinding binding;
    /**
     * Cleared in onStop, so a selection can be delivered only while the dialog is started.
     */
    private LocationSelectionListener callback;

    public LocationPickerDialog(Context context,
                                LocationCache listener, LocationSelectionListener callback) {
        super(context);
        this.listener = listener;
        this.callback = callback;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LottieItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Created once per onCreate; onStart needs it, so it must exist before the dialog starts.
        locationProvider = new LocationTracker(getContext().getApplicationContext(), listener);
    }

    @Override public void onStart() {
        super.onStart();
        locationProvider.setListener(this);
        // Each start requests a new fix; the result comes back through onLocationReceived.
        locationProvider.requestLocation();
    }

    @Override public void onStop() {
        super.onStop();
        // Detaching the tracker listener first keeps late fixes from reaching confirmLocation,
        // which would dereference the callback nulled below.
        locationProvider.clearListener();
        callback = null;
    }

    // Rejects mock locations and tells the user about it
    private boolean isRealLocation(Location location) {
        // A mock fix produces a toast and returns false, so no location is passed on.
        if (location.isFromMockProvider()) {
            ToastUtils.show(getContext(), getContext().getString(JobDetailStringRes.MOCK_LOCATION_MESSAGE),
                    Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override public void onLocationReceived(Location location) {
        confirmLocation(location);
    }

    private void confirmLocation(Location location) {
        if (isRealLocation(location)) {
            callback.onLocationSelected(location);
        }
        // The dialog closes whether the fix was accepted or rejected. Dismissing it runs onStop,
        // which detaches the tracker and clears the callback.
        dismiss();
    }
}
