package listeners

import android.location.Location

/** Gets the one location that LocationPickerDialog read, when it was not mocked. */
interface LocationSelectionListener {
    fun onLocationSelected(location: Location)
}
