/*
 * Lets a fragment declare its view binding by delegation, passing itself and the factory to
 * FragmentViewBindingDelegate.
 */
package view.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import zuper.libraries.core.ui.databinding.FragmentViewBindingDelegate

fun <T : ViewBinding> Fragment.fragmentViewBinding(
        viewBindingFactory: (View) -> T
) = FragmentViewBindingDelegate(this, viewBindingFactory)
