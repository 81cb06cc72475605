package app.camera

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import ui.resources.AppStrings

object CameraSupport {
    /**
     * Whether the device can handle image capturing. Shows a toast when it can't.
     */
    fun isCameraAvailable(context: Context): Boolean =
        (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.packageManager) != null)
            .also {
                if (!it) {
                    // Only the unavailable case shows a toast, shown with the application context;
                    // the boolean is returned unchanged either way.
                    context.applicationContext.apply {
                        Toast.makeText(this, getString(AppStrings.cameraUnavailable), Toast.LENGTH_LONG).show()
                    }
                }
            }
}
