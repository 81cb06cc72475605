package scanning

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger

/**
 * Hands the scanner screen the process camera provider once CameraX has it ready; a failure to get
 * it is logged and nothing is posted.
 */
class BarcodeViewModel(application: Application) : AndroidViewModel(application) {

    private val cameraProvider = MutableLiveData<ProcessCameraProvider>()

    fun getCameraProvider(): LiveData<ProcessCameraProvider> {
        if (cameraProvider.value == null) {
            val future = ProcessCameraProvider.getInstance(getApplication())
            future.addListener({
                try {
                    cameraProvider.value = future.get()
                } catch (e: Exception) {
                    Logger.error(e, "Camera provider unavailable")
                }
            }, ContextCompat.getMainExecutor(getApplication()))
        }
        return cameraProvider
    }
}
