/*
 * Downloads a URL to a local file using a lazily built OkHttp client, timed through Firebase
 * Performance. The client has short connect and write timeouts and a five-minute read timeout.
 * download is a suspend call that returns the written path or an error Resource. downloadFile is a
 * cold Flow that emits percentage progress while it copies. Both copy the body in 1024-byte chunks
 * and overwrite any file already at path.
 */
package network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import resource.Resource

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import java.util.concurrent.TimeUnit

import timber.log.Timber

class Downloader {

    /**
     * Built on first use and then shared by both download methods.
     */
    private val clientLazy: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
    }

    private fun getClient(): OkHttpClient {
        return clientLazy
    }

    suspend fun download(url: String, path: String): Resource<String> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(getClient().newCall(request))
            if (response.isSuccessful) {
                // A null body skips this block and falls through to the final error result.
                response.body?.byteStream()?.apply {
                    val buffer = ByteArray(1024)
                    val f = File(path)
                    use {
                        FileOutputStream(f).use { fos ->
                            while (true) {
                                val len = read(buffer)
                                if (len == -1) break
                                fos.write(buffer, 0, len)
                            }
                            fos.flush()
                        }
                    }
                    return@withContext Resource.success(f.path)
                }
            } else {
                Timber.d(response.message)
                response.close()
                return@withContext Resource.error(null, null)
            }
            return@withContext Resource.error(null, null)
        }

    fun downloadFile(url: String, path: String): Flow<Int> = flow {
        val request = Request.Builder().url(url).build()
        val response = FirebasePerfOkHttpClient.execute(getClient().newCall(request))
        if (response.isSuccessful) {
            response.body?.byteStream()?.apply {
                use {
                    val totalSize = response.body?.contentLength() ?: return@flow
                    // Progress is emitted as whole percentages. For example, with totalSize 2048,
                    // the first 1024-byte chunk gives 1024*100/2048 = 50.
                    emit(0)
                    var written = 0L
                    val buffer = ByteArray(1024)
                    val f = File(path)
                    FileOutputStream(f).use { fos ->
                        while (true) {
                            val len = read(buffer)
                            if (len == -1) break
                            fos.write(buffer, 0, len)
                            written += len
                            // A non-positive length, such as -1 for an unknown size, skips the
                            // per-chunk progress, so only 0 and the final 100 are emitted.
                            if (totalSize > 0) emit(((written * 100L) / totalSize).toInt())
                        }
                        emit(100)
                        fos.flush()
                    }
                }
            }
        } else {
            // An unsuccessful response completes the flow without emitting anything.
            response.close()
        }
    }.flowOn(Dispatchers.IO)
}
