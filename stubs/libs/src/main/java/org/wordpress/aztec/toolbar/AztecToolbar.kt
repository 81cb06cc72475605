// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): the formatting toolbar. Its one
// action here switches between the visual editor and the HTML source.
package org.wordpress.aztec.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.source.SourceViewEditText

interface IAztecToolbarClickListener {
    fun onToolbarMediaButtonClicked(): Boolean
    fun onToolbarCollapseButtonClicked()
    fun onToolbarExpandButtonClicked()
    fun onToolbarHtmlButtonClicked()
    fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean)
    fun onToolbarHeadingButtonClicked()
    fun onToolbarListButtonClicked()
}

class AztecToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: IAztecToolbarClickListener? = null
    private var visual: AztecText? = null
    private var source: SourceViewEditText? = null

    fun setToolbarListener(listener: IAztecToolbarClickListener) {
        this.listener = listener
    }

    fun setEditor(visual: AztecText, source: SourceViewEditText?) {
        this.visual = visual
        this.source = source
    }

    /** Switches between the visual editor and the source, carrying the content over. */
    fun toggleEditorMode() {
        val visual = visual ?: return
        val source = source ?: return
        if (visual.visibility == View.VISIBLE) {
            source.displayStyledAndFormattedHtml(visual.toHtml(false))
            visual.visibility = View.GONE
            source.visibility = View.VISIBLE
        } else {
            visual.fromHtml(source.text?.toString() ?: "")
            source.visibility = View.GONE
            visual.visibility = View.VISIBLE
        }
    }
}
