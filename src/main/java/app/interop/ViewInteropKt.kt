package app.interop

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.viewinterop.AndroidViewHolder

/**
 * Sends the pointer events of this modifier to [view] and gives [view] the listener
 * through which it can ask not to have its touch events intercepted.
 */
public fun Modifier.interopFilter(
    view: AndroidViewHolder,
): Modifier {

    val modifier = PointerInteropFilter()
    modifier.onTouchEvent = { motionEvent ->
        view.dispatchTouchEvent(motionEvent)
    }


    // The view and the filter share one instance, so a disallow request from the view reaches the
    // filter that intercepts its touch events.
    val disallowIntercept = RequestDisallowInterceptTouchEvent()
    modifier.requestDisallowInterceptTouchEvent = disallowIntercept
    view.onRequestDisallowInterceptTouchEvent = disallowIntercept
    return this.then(modifier)
}
