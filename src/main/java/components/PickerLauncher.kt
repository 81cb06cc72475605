package components

import android.content.Context
import android.content.Intent

/** Starts [PickerActivity] for a [PickerConfig]; the result is read with [SelectedImagesExtractor]. */
object PickerLauncher {
    fun createIntent(context: Context, config: PickerConfig): Intent =
        Intent(context, PickerActivity::class.java)
            .putExtra("includeVideo", config.mediaFilter == MediaFilter.ALL)
            .putExtra("multiple", config.selectionMode == SelectionMode.MULTIPLE)
}
