/*
 * Runs the system image picker and turns its answer into MediaItem results. onCreate launches
 * ACTION_PICK once, using the includeVideo and multiple extras. onActivityResult collects the
 * returned URIs, caps them at the limit extra, reads id, name and path for each through the
 * content resolver, and finishes with either RESULT_OK and "selectedImages" or RESULT_CANCELED.
 * createPickerIntent builds the starting intent from PickerOptions.
 */
package components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import app.media.MediaItem

/**
 * Image picker: lets the gallery pick from the media store and hands the choice back as
 * [MediaItem]s under "selectedImages" (read by [SelectedImagesExtractor]).
 */
class PickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a first creation starts the picker. A recreated activity waits for the result that
        // is already pending.
        if (savedInstanceState == null) {
            val video = intent.getBooleanExtra("includeVideo", false)
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType(if (video) "*/*" else "image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, if (video) arrayOf("image/*", "video/*") else arrayOf("image/*"))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra("multiple", false)), 1
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A multiple pick returns its URIs in clipData. A single pick uses data.data. With no data
        // at all, the list is empty.
        val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data?.data)
        val limit = intent.getIntExtra("limit", 0)
        val items = ArrayList<MediaItem>()
        // A positive limit keeps the first URIs. For example, a limit of 3 with 5 picked keeps 3,
        // and 0 keeps all of them.
        for (uri in if (limit > 0) uris.take(limit) else uris) {
            contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA),
                null, null, null
            )?.use { c ->
                if (c.moveToFirst()) items.add(MediaItem(c.getLong(0), c.getString(1) ?: "", c.getString(2) ?: ""))
            }
        }
        // A result that is not OK, or a pick where no URI resolved to a row, both end as
        // RESULT_CANCELED with no extras.
        if (resultCode == RESULT_OK && items.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("selectedImages", items))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}

fun createPickerIntent(context: Context, options: PickerOptions): Intent =
    Intent(context, PickerActivity::class.java)
        .putExtra("includeVideo", options.isIncludeVideo)
        .putExtra("multiple", options.mode == PickerMode.MULTIPLE)
        .putExtra("limit", options.limit)
