// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no registry
// here serves: only the members the app calls. Its screen lets the user pick an image and hands it back
// as it is (no cropping); the result arrives under CROP_IMAGE_ACTIVITY_REQUEST_CODE as with the library.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204
    internal const val EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT"

    @JvmStatic
    fun activity(): ActivityBuilder = ActivityBuilder()

    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? {
        if (data == null) return null
        val uri: Uri? = data.getParcelableExtra(EXTRA_RESULT_URI)
        return ActivityResult(uri, if (uri == null) Exception("No image") else null)
    }

    class ActivityBuilder internal constructor() {
        private var guidelines = CropImageView.Guidelines.ON_TOUCH

        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply { this.guidelines = guidelines }

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, CropImageActivity::class.java), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    class ActivityResult internal constructor(uri: Uri?, error: Exception?) : CropImageView.CropResult(uri, error)
}

class CropImageView {
    enum class Guidelines { OFF, ON_TOUCH, ON }

    open class CropResult internal constructor(val uri: Uri?, val error: Exception?)
}

/** Picks an image with the system picker and returns it uncropped. */
class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        when {
            resultCode != RESULT_OK -> setResult(RESULT_CANCELED)
            uri == null -> setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent())
            else -> setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, uri))
        }
        finish()
    }

    private companion object {
        const val PICK = 1
    }
}
