/*
 * Declares one callback that hands an AttachmentChooserListener event to its implementer.
 */
package app.listeners

import text.events.AttachmentChooserListener

interface AssetCallback {

    fun deliver(event: AttachmentChooserListener)

}
