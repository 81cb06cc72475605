/*
 * Used as a by-delegate on a Fragment property. getValue builds the binding from requireView on
 * first access and caches it. An observer attached to each view lifecycle clears the cache in
 * onDestroy. The next read after a new view is created therefore binds that new view.
 */
package zuper.libraries.core.ui.databinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Property delegate that binds the fragment's view on first access and keeps that binding until
 * the view is destroyed; the next view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) {
    private var binding: T? = null

    init {
        // The fragment is the owner for this observation, so every view lifecycle it creates gets
        // its own destroy observer. A null owner, which is posted when the view goes away, is
        // skipped.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        // Reading before a view lifecycle exists, or after the cache is cleared, fails here or in
        // viewLifecycleOwner itself instead of binding a dead view.
        check(fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings when the fragment's view is destroyed"
        }

        // Caches the new binding until the current view's onDestroy.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
