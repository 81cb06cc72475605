// Stand-in for the document scanner module's ScanActivity (a local module, not served here): it takes
// a photo with the camera app into the folder given as "PATH_TO_SAVE" and returns its path as
// "scannedResult"; no edge detection or cropping.
package com.scanlibrary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

class ScanActivity : Activity() {
    private var file: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dir = File(intent.getStringExtra("PATH_TO_SAVE") ?: cacheDir.path).apply { mkdirs() }
        file = File(savedInstanceState?.getString("file") ?: File(dir, "scan_${System.currentTimeMillis()}.jpg").path)
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("file", file?.path)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && file?.exists() == true) {
            setResult(RESULT_OK, Intent().putExtra("scannedResult", file!!.path))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
