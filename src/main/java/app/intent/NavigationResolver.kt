/*
 * Finds a resolver by the key's runtime class in the injected maps, gets an instance from its
 * Provider, and passes the key to it to build the Fragment or Intent.
 */
package app.intent

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import javax.inject.Provider

open class NavigationResolver(
    private val context: Context,
    private val intentResolvers: Map<Class<out ViewIntent>, @JvmSuppressWildcards Provider<IntentResolver<*>>>,
    private val fragmentResolvers: Map<Class<out NavigationKey>, @JvmSuppressWildcards Provider<FragmentResolver<*>>>
) {
    /**
     * The lookup uses the exact key.javaClass, so a key whose class has no map entry finds
     * nothing, and error then throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    open fun createFragment(key: NavigationKey): Fragment =
        (fragmentResolvers[key.javaClass]?.get() as FragmentResolver<NavigationKey>?)
            ?.createFragment(key)
            ?: error("Cannot resolve fragment for key $key")

    @Suppress("UNCHECKED_CAST")
    open fun createIntent(key: ViewIntent): Intent =
        (intentResolvers[key.javaClass]?.get() as IntentResolver<ViewIntent>?)
            ?.createIntent(context, key)
            ?: error("Cannot resolve intent for key $key")
}
