/*
 * Keeps a private, lazily built LruCache of 20 entries, created without thread synchronization.
 */
package cache

import android.util.LruCache

class CacheHolder {
    companion object {
        private val cacheLazy = lazy(LazyThreadSafetyMode.NONE, CacheFactory)

        private object CacheFactory: () -> LruCache<Any, Any> {

            override fun invoke() = LruCache<Any, Any>(20)
        }
    }
}
