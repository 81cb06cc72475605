package zuper.features.shared.imageeditor

import android.view.MotionEvent
import android.view.View
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.ViewType

/**
 * Listener with all the event notifying functions overridden as no-ops.
 */
class NoOpPhotoEditorListener internal constructor() : OnPhotoEditorListener {
    /**
     * Each override, c, d, e and f included, ignores its arguments, so editor events set off
     * nothing here.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {

    }

    override fun c(viewType: ViewType, numberOfAddedViews: Int) {

    }

    override fun d(viewType: ViewType, numberOfAddedViews: Int) {

    }

    override fun e(viewType: ViewType) {

    }

    override fun f(viewType: ViewType) {

    }

    override fun onTouchSourceImage(event: MotionEvent) {

    }
}
