/*
 * Callback through which the host receives each saved scan's URI and path.
 */
package scan

import android.net.Uri

interface ScanListener {
    fun onScanSaved(uri: Uri, path: String)
}
