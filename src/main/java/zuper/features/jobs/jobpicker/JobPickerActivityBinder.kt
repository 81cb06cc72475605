/*
 * Converts an inflated root view into the job picker's view binding.
 */
package zuper.features.jobs.jobpicker

import android.view.View
import databinding.ActivityJobPickerBinding

object JobPickerActivityBinder : (View) -> ActivityJobPickerBinding by ActivityJobPickerBinding::bind
