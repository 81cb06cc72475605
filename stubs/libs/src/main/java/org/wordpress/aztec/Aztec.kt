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
    val visualEditor: AztecText,
    val sourceEditor: SourceViewEditText?,
    val toolbar: AztecToolbar
) {
    internal var imageGetter: Html.ImageGetter? = null
    internal var videoThumbnailGetter: Html.VideoThumbnailGetter? = null
    internal var onImageTapped: AztecText.OnImageTappedListener? = null
    internal var onVideoTapped: AztecText.OnVideoTappedListener? = null
    internal var onAudioTapped: AztecText.OnAudioTappedListener? = null
    val plugins = ArrayList<IAztecPlugin>()
    /** The HTML the editor started from, once initSourceEditorHistory() has recorded it. */
    var initialHtml: String? = null
        private set

    companion object Factory {
        /** An editor without a source view. */
        fun with(visualEditor: AztecText, toolbar: AztecToolbar, toolbarClickListener: IAztecToolbarClickListener): Aztec {
            toolbar.setToolbarListener(toolbarClickListener)
            toolbar.setEditor(visualEditor, null)
            return Aztec(visualEditor, null, toolbar)
        }
    }

    fun setImageGetter(getter: Html.ImageGetter) = apply { imageGetter = getter }

    fun setVideoThumbnailGetter(getter: Html.VideoThumbnailGetter) = apply { videoThumbnailGetter = getter }

    fun setOnImageTappedListener(listener: AztecText.OnImageTappedListener) = apply { onImageTapped = listener }

    fun setOnVideoTappedListener(listener: AztecText.OnVideoTappedListener) = apply { onVideoTapped = listener }

    fun setOnAudioTappedListener(listener: AztecText.OnAudioTappedListener) = apply { onAudioTapped = listener }

    fun setOnTouchListener(listener: View.OnTouchListener) = apply { visualEditor.setOnTouchListener(listener) }

    fun addPlugin(plugin: IAztecPlugin) = apply { plugins.add(plugin) }

    /** Records the loaded content as where the editing history starts. */
    fun initSourceEditorHistory() {
        initialHtml = visualEditor.toHtml(false)
    }
}
