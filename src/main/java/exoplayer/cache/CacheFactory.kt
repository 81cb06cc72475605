package exoplayer.cache

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import javax.inject.Inject

/** The video player's data sources: they read through the app's media cache and fetch what it lacks. */
class CacheFactory @Inject constructor(context: Context, cache: SimpleCache) : DataSource.Factory {

    private val factory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    override fun createDataSource(): DataSource = factory.createDataSource()
}
