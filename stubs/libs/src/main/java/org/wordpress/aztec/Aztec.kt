// Stand-in for the Aztec HTML editor library (org.wordpress.aztec), which no registry here serves:
// the editor set-up that ties the visual editor, its optional source editor and the toolbar
// together, with the image loaders, tap listeners and plugins it is given.
package org.wordpress.aztec

import android.view.View
import org.wordpress.aztec.plugins.IAztecPlugin
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class Aztec private constructor(
    private val visualEditor: AztecText,
    private val sourceEditor: SourceViewEditText?,
    private val toolbar: AztecToolbar
) {
    internal var imageGetter: Html.ImageGetter? = null
    internal var videoThumbnailGetter: Html.VideoThumbnailGetter? = null
    internal var onImageTapped: AztecText.d_2? = null
    internal var onVideoTapped: AztecText.f_2? = null
    internal var onAudioTapped: AztecText.l_2? = null
    val plugins = ArrayList<IAztecPlugin>()
    /** The HTML the editor started from, once h() has recorded it. */
    var initialHtml: String? = null
        private set

    companion object l {
        /** An editor without a source view. */
        fun a(visualEditor: AztecText, toolbar: AztecToolbar, toolbarClickListener: IAztecToolbarClickListener): Aztec {
            toolbar.setToolbarListener(toolbarClickListener)
            toolbar.setEditor(visualEditor, null)
            return Aztec(visualEditor, null, toolbar)
        }
    }

    fun m(getter: Html.ImageGetter) = apply { imageGetter = getter }

    fun r(getter: Html.VideoThumbnailGetter) = apply { videoThumbnailGetter = getter }

    fun p(listener: AztecText.d_2) = apply { onImageTapped = listener }

    fun o(listener: AztecText.f_2) = apply { onVideoTapped = listener }

    fun q(listener: AztecText.l_2) = apply { onAudioTapped = listener }

    fun n(listener: View.OnTouchListener) = apply { visualEditor.setOnTouchListener(listener) }

    fun a(plugin: IAztecPlugin) = apply { plugins.add(plugin) }

    fun b(): SourceViewEditText? = sourceEditor

    fun c(): AztecToolbar = toolbar

    fun d(): AztecText = visualEditor

    /** Records the loaded content as where the editing history starts. */
    fun h() {
        initialHtml = visualEditor.A0(false)
    }
}
