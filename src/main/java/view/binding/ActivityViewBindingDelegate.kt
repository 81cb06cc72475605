/*
 * Lazily builds a view binding for an activity from the first child of its content frame, then
 * caches it for later reads. The layout must already be set the first time the property is read.
 */
package view.binding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewBinding>(
    private val activity: AppCompatActivity,
    private val viewBindingFactory: (View) -> T
) {
    private var binding: T? = null

    operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        // Return the cached binding once it has been created
        binding?.let { return it }

        // isAtLeast(INITIALIZED) is false only in the DESTROYED state.
        check(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings before super.onCreate()"
        }

        val viewGroup = thisRef.findViewById<ViewGroup>(android.R.id.content)
        val view = viewGroup.getChildAt(0)

        return viewBindingFactory(view).also { binding = it }
    }
}
