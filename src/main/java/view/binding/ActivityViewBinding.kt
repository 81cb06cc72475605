/*
 * Gives an activity one call that builds a delegate which lazily creates its view binding.
 */
package view.binding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> AppCompatActivity.activityViewBinding(
        viewBindingFactory: (View) -> T
) = ActivityViewBindingDelegate(this, viewBindingFactory)
