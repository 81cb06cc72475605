/*
 * Exposes a Flow of values together with a separately reported integer count.
 */
package datasource

import kotlinx.coroutines.flow.Flow

interface CountedSource<T> {
    fun getFlow(): Flow<T>
    fun getCount(): Int
}
