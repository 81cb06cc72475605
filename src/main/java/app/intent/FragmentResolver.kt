/*
 * Contract for building a Fragment from one kind of navigation key.
 */
package app.intent

import androidx.fragment.app.Fragment

interface FragmentResolver<KeyT : NavigationKey> {
    fun createFragment(key: KeyT): Fragment
}
