/*
 * Hosts an Aztec rich-text HTML editor that is started with an HtmlEditFor kind and an optional
 * starting HTML description, and it hands the edited HTML back to the caller as an activity
 * result. onCreate reads the extras and sets the title. It then calls setupAztec, which wires the
 * visual editor, the source editor, the toolbar and the media-tap listeners, and loads the
 * starting HTML only on a fresh start. The Save menu item turns the editor into HTML and, once
 * confirmed, returns it under "DESCRIPTION" with RESULT_OK. Back and Up instead ask whether to
 * leave without saving. Touch events and orientation feed the touched and landscape flags, which
 * hide the action bar in landscape.
 */
package zuper.features.shared.htmleditor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.common.ExceptionLogger
import app.helpers.AppUtils
import app.order.media.BitmapImageGetter
import app.order.media.hiddenSourceKey
import app.order.media.ThumbnailImageGetter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecExceptionHandler
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.util.AztecLog
import org.xml.sax.Attributes
import plugins.EditorPlugin
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.shared.R
import zuper.features.shared.databinding.ActivityHtmlEditorBinding

class HtmlEditorActivity :
        BaseActivity(R.layout.activity_html_editor),
        AztecText.OnVideoTappedListener,
        AztecText.OnAudioTappedListener,
        AztecText.OnImageTappedListener,
        org.wordpress.aztec.toolbar.IAztecToolbarClickListener,
        View.OnTouchListener {
    companion object IntentFactory{
        /**
         * The description goes under "DESCRIPTION", the same key onCreate reads and
         * returnDescription writes. The type goes under "HTML_EDITOR_FOR", which onCreate casts to
         * HtmlEditFor with no null check, so every caller must supply it.
         */
        fun createEditIntent(
                context: Context,
                description: String?,
                type: HtmlEditFor
        ): Intent {
            return Intent(context, HtmlEditorActivity::class.java).apply {
                action = "ACTION_EDIT"
                putExtra("DESCRIPTION", description)
                putExtra("HTML_EDITOR_FOR", type)
            }
        }

        /**
         * Sets no "DESCRIPTION" extra, so onCreate leaves description null and the editor opens
         * empty; the action string is not read by the code here.
         */
        fun createNewIntent(context: Context, type: HtmlEditFor): Intent {
            return Intent(context, HtmlEditorActivity::class.java).apply {
                action = "ACTION_NEW"
                putExtra("HTML_EDITOR_FOR", type)
            }
        }
    }

    private val binding: ActivityHtmlEditorBinding by activityViewBinding(ActivityHtmlEditorBinding::bind)

    /**
     * Assigned in setupAztec, which onCreate calls; any method that touches it earlier, such as
     * onToolbarHtmlButtonClicked, would throw UninitializedPropertyAccessException.
     */
    private lateinit var aztec: Aztec

    /**
     * Both this handler and invalidateMenuTask are set at the end of setupAztec; the runnable only
     * calls refreshOptionsMenu.
     */
    private lateinit var handler: Handler
    private var invalidateMenuTask: Runnable? = null

    /**
     * Set to true on the first ACTION_UP in onTouch and never reset; landscape is fixed once in
     * onCreate from the orientation at creation.
     */
    private var touched = false
    private var landscape = false
    private var description: String? = null
    /**
     * Read from the intent in onCreate; it picks the action bar title and the save dialog message.
     */
    private lateinit var type: HtmlEditFor

    private fun autoHideActionBar() {
        //without a hardware keyboard, hide the actionbar in landscape mode once the user touches the editor
        supportActionBar?.apply {
            // All four must hold. A phone in landscape with no keyboard hides the bar on its first
            // finger lift, while a phone with a hardware keyboard keeps it. The isShowing check
            // stops repeated hide calls on later touches.
            if (!hasHardwareKeyboard() && landscape && touched && isShowing) {
                hide()
            }
        }
    }

    private fun hasHardwareKeyboard(): Boolean {
        // Only KEYBOARD_NOKEYS counts as no keyboard, so any other value, including undefined, is
        // treated as a hardware keyboard.
        return resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
     * "DESCRIPTION" extra.
     */
    private fun onExitConfirmed(di: DialogInterface, i: Int) {
        finish()
    }

    private fun onExitCancelled(di: DialogInterface, i: Int) {
        // do nothing
    }

    private fun showSaveDialog() {
        // The when has no else branch, so it must cover every HtmlEditFor value; adding a value
        // will not compile until a branch is added here.
        val description = when (type) {
            HtmlEditFor.EMAIL_BODY -> getString(R.string.save_email_description)
            HtmlEditFor.CUSTOMER -> getString(R.string.save_customer_description)
            HtmlEditFor.JOB -> getString(R.string.save_job_description)
        }
        var contentToSave = ""
        // toString drops the markup and gives only the visible characters, which are used just for
        // the blankness test below.
        val editorContent = binding.aztec.text.toString()

        // Blank or whitespace-only text skips toHtml(false) entirely, so saving a cleared editor
        // returns an empty string.
        if (editorContent.isNotBlank()) {
            // Serialized once, before the dialog opens, so Yes returns the content as it stood
            // when Save was tapped.
            contentToSave = binding.aztec.toHtml(false)
        }
        // Copied into a val so the Yes lambda captures a fixed value rather than the local var.
        val result = contentToSave

        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.save_html_description)
                .setMessage(description)
                .setPositiveButton(R.string.yes) { x, y -> returnDescription(result, x, y) }
                .setNegativeButton(R.string.no) { x, y -> onSaveCancelled(x, y) }
                .show()
    }

    /**
     * The result reuses the "DESCRIPTION" key from the launch intent; after a cleared editor, desc
     * is an empty string, not null.
     */
    private fun returnDescription(desc: String, x: DialogInterface, y: Int) {
        val data = Intent().apply {
            putExtra("DESCRIPTION", desc)
        }
        setResult(RESULT_OK, data)
        finish()

    }

    private fun onSaveCancelled(x: DialogInterface, y: Int) {
        // do nothing
    }

    /**
     * Builds Aztec around the bound views and replaces the toolbar listener. It shows the
     * description in the source editor on every creation, but loads it into the visual editor only
     * when savedInstanceState is null, so a recreation does not reload the intent's HTML over the
     * edited text.
     */
    private fun setupAztec(savedInstanceState: Bundle?) {
        binding.apply {
            aztec.setExternalLogger(EditorLogger())
            // Inside binding.apply, a bare aztec means the binding's AztecText view, so the
            // qualifier is needed to assign the activity field.
            this@HtmlEditorActivity.aztec =
                    Aztec.with(aztec, formattingToolbar, this@HtmlEditorActivity)
                            .setImageGetter(BitmapImageGetter(this@HtmlEditorActivity))
                            .setVideoThumbnailGetter(ThumbnailImageGetter(this@HtmlEditorActivity))
                            .setOnImageTappedListener(this@HtmlEditorActivity)
                            .setOnVideoTappedListener(this@HtmlEditorActivity)
                            .setOnAudioTappedListener(this@HtmlEditorActivity)
                            .setOnTouchListener(this@HtmlEditorActivity)
        }
        aztec.visualEditor.enableCrashLogging(EditorErrorHandler())

        aztec.visualEditor.setCalypsoMode(false)
        // The source editor is nullable, so the safe call leaves it untouched when absent.
        aztec.sourceEditor?.setCalypsoMode(false)

        // Toolbar callbacks are handled by this anonymous object; of its methods, only the HTML
        // button is forwarded to the activity.
        aztec.toolbar.setToolbarListener(object : org.wordpress.aztec.toolbar.IAztecToolbarClickListener {
            override fun onToolbarMediaButtonClicked(): Boolean {
                return false
            }

            override fun onToolbarCollapseButtonClicked() {
            }

            override fun onToolbarExpandButtonClicked() {
            }

            override fun onToolbarHtmlButtonClicked() {
                this@HtmlEditorActivity.onToolbarHtmlButtonClicked()
            }

            override fun onToolbarFormatButtonClicked(format: ITextFormat, isActive: Boolean) {
                // isActive is ignored, so turning a format on or off sends the same event.
                // FORMAT_ORDERED_LIST and FORMAT_UNORDERED_LIST both log "LIST", and formats not
                // listed send nothing.
                when (format) {
                    AztecTextFormat.FORMAT_STRONG -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "BOLD")
                    }
                    AztecTextFormat.FORMAT_EMPHASIS -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "ITALIC")
                    }
                    AztecTextFormat.FORMAT_LINK ->analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "LINK")
                    }
                    AztecTextFormat.FORMAT_QUOTE -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "QUOTE")
                    }
                    AztecTextFormat.FORMAT_ORDERED_LIST,
                    AztecTextFormat.FORMAT_UNORDERED_LIST -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "LIST")
                    }
                    AztecTextFormat.FORMAT_UNDERLINE -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "UNDERLINE")
                    }
                    AztecTextFormat.FORMAT_STRIKETHROUGH -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "STRIKETHROUGH")
                    }
                    AztecTextFormat.FORMAT_ALIGN_LEFT,
                    AztecTextFormat.FORMAT_ALIGN_RIGHT,
                    AztecTextFormat.FORMAT_ALIGN_CENTER -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "ALIGN")
                    }
                    AztecTextFormat.FORMAT_HORIZONTAL_RULE -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "HORIZONTAL_RULE")
                    }
                    // All six heading levels collapse into one "HEADING" event.
                    AztecTextFormat.FORMAT_HEADING_1,
                    AztecTextFormat.FORMAT_HEADING_2,
                    AztecTextFormat.FORMAT_HEADING_3,
                    AztecTextFormat.FORMAT_HEADING_4,
                    AztecTextFormat.FORMAT_HEADING_5,
                    AztecTextFormat.FORMAT_HEADING_6 -> analyticsService.track("html_editor_toolbar_option") {
                        putString("type", "HEADING")
                    }
                }
            }

            override fun onToolbarHeadingButtonClicked() {
            }

            override fun onToolbarListButtonClicked() {
            }

        })

        description?.let {
            aztec.sourceEditor?.displayStyledAndFormattedHtml(it)
        }

        aztec.addPlugin(EditorPlugin())

        // The !! is needed because description is a mutable property, so the null check on this
        // line does not smart-cast it.
        if (savedInstanceState == null && description != null) {
            aztec.visualEditor.fromHtml(description!!)
            aztec.initSourceEditorHistory()
        }

        handler = Handler()

        this@HtmlEditorActivity.invalidateMenuTask = Runnable { refreshOptionsMenu() }
    }

    private fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun onVideoTapped(attributes: AztecAttributes) {
        // The hidden source attribute wins over "src" when present.
        val url =
                if (attributes.hasAttribute(hiddenSourceKey)) attributes.getValue(
                        hiddenSourceKey
                ) else attributes.getValue("src")
        if (url != null) {
            try {
                val videoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                videoIntent.setDataAndType(Uri.parse(url), "video/*")
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(videoIntent)
            } catch (ex: ActivityNotFoundException) {
                try {
                    // Fall back to a plain view intent
                    val videoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(videoIntent)
                } catch (innerEx: ActivityNotFoundException) {
                }
            }
        }

    }

    override fun onBackClicked() {
        super.onBackClicked()
    }

    /**
     * Does not call super, so back only closes the screen through the dialog's Yes; the Up button
     * is routed here as well.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.no_save_html_title)
                .setMessage(R.string.no_save_html_description)
                .setPositiveButton(R.string.yes) { x, y -> onExitConfirmed(x, y) }
                .setNegativeButton(R.string.no) { x, y -> onExitCancelled(x, y) }
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true
        }
        setSupportActionBar(binding.mainToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        description = intent.getStringExtra("DESCRIPTION")
        // Throws if the extra is missing or is not an HtmlEditFor, so the activity must be started
        // through IntentFactory or an equivalent intent.
        type = intent.getSerializableExtra("HTML_EDITOR_FOR") as HtmlEditFor
        // CUSTOMER and JOB both fall into else and share the job editor title.
        val title = when (type) {
            HtmlEditFor.EMAIL_BODY -> getString(R.string.email_html_editor)
            else -> getString(R.string.job_html_editor)
        }
        supportActionBar?.apply {
            setTitle(title)
        }
        setupAztec(savedInstanceState)
        binding.aztec.requestFocus()
        // Tied to lifecycleScope, so the delayed keyboard call is cancelled if the activity is
        // destroyed within the 150 ms.
        lifecycleScope.launch {
            //short delay before showing the keyboard
            delay(150)
            AppUtils.showKeyboard(this@HtmlEditorActivity, binding.aztec)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_html_editor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items still fall through to super, and its return value is what the method
        // reports.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            R.id.htmlEditorSave -> showSaveDialog()

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                touched = true
                autoHideActionBar()
            }
        }
        // Returning false leaves the event unconsumed, so the editor still handles the cursor and
        // selection.
        return false
    }

    override fun onAudioTapped(attrs: AztecAttributes) {
        // Unlike onVideoTapped, only "src" is read; the fallback below is the same two-step intent
        // chain.
        val url = attrs.getValue("src")
        if (url != null) {
            try {
                val audioIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                audioIntent.setDataAndType(Uri.parse(url), "audio/*")
                audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(audioIntent)
            } catch (ex: ActivityNotFoundException) {
                try {
                    // Fall back to a plain view intent
                    val videoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(videoIntent)
                } catch (innerEx: ActivityNotFoundException) {
                }
            }
        }
    }

    /**
     * Image taps are received but produce no action.
     */
    override fun onImageTapped(attrs: AztecAttributes, localStart: Int, localEnd: Int) {
    }

    override fun onToolbarHtmlButtonClicked() {
        val containVideoFilter = UploadingAttributeFilter()
        // Stops here with a toast while any element still carries an "uploading" attribute.
        // aztec.toolbar.toggleEditorMode() is reached only when none match.
        if (aztec.visualEditor.getAllElementAttributes(containVideoFilter).isNotEmpty()) {
            Toast.makeText(
                    this,
                    R.string.html_editor_uploading_video_error,
                    Toast.LENGTH_SHORT
            )
                    .show()
            return
        }
        aztec.toolbar.toggleEditorMode()
    }

    // Matches elements that are still being uploaded
    class UploadingAttributeFilter : AztecText.AttributePredicate {
        override fun matches(attrs: Attributes): Boolean {
            // getIndex returns -1 when the attribute is absent, so an "uploading" attribute with
            // any value counts as a match.
            return attrs.getIndex("uploading") > -1
        }
    }

    override fun onToolbarListButtonClicked() {
    }

    override fun onToolbarCollapseButtonClicked() {
    }

    override fun onToolbarExpandButtonClicked() {
    }

    override fun onToolbarHeadingButtonClicked() {
    }

    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }

    override fun shouldTrackScreen(): Boolean {
        return true
    }

    override fun getScreenName(): String {
        return "HTML_EDITOR"
    }

    /**
     * The toolbar's own listener is replaced in setupAztec, and format tracking happens in that
     * anonymous object instead.
     */
    override fun onToolbarFormatButtonClicked(format: ITextFormat, isSelected: Boolean) {
    }

    /**
     * Both logException overloads report under the same tag, whatever the editor type, and ignore
     * the message. Plain log messages are dropped.
     */
    class EditorLogger : AztecLog.ExternalLogger {
        override fun logException(throwable: Throwable, message: String) {
            ExceptionLogger.logOtherException(throwable,"JOB_DESCRIPTION_EDITOR")

        }

        override fun logException(throwable: Throwable) {
            ExceptionLogger.logOtherException(throwable,"JOB_DESCRIPTION_EDITOR")
        }

        override fun log(message: String) {
        }

    }

    class EditorErrorHandler : AztecExceptionHandler.ExceptionHandlerHelper {
        /**
         * Returns true for every throwable, so every exception seen by the crash logging enabled
         * in setupAztec is passed on for logging.
         */
        override fun shouldLog(throwable: Throwable): Boolean {
            return true
        }
    }
}
