/*
 * Runs as a background job on the IO dispatcher that empties three sent-media folders and the
 * app's internal and external cache directories, then tracks one analytics event and reports
 * success. The nested Factory builds the worker so the analytics manager can be passed in through
 * the app's WorkerFactory interface.
 */
package zuper.libraries.core.backgroundjob

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import analytics.AnalyticsManager
import app.download.FileCleaner
import app.helpers.WorkerFactory
import app.helpers.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearLocalStorageWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    val analyticsHelper: AnalyticsManager
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * The folders are cleared one after another, and success is returned only after every clear
     * has finished and the event has been tracked.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        FileCleaner.clear(
            FileUtils.getDirectory(applicationContext, "/Acme Field/Media/Acme Field Audio/.sent")
        )
        FileCleaner.clear(
            FileUtils.getDirectory(applicationContext, "/Acme Field/Media/Acme Field Images/.sent")
        )
        FileCleaner.clear(
            FileUtils.getDirectory(applicationContext, "/Acme Field/Media/Acme Field Video/.sent")
        )
        FileCleaner.clear(
            applicationContext.cacheDir
        )

        // externalCacheDir can be null, for example when shared storage is not mounted, so that
        // clear is skipped.
        applicationContext.externalCacheDir?.let {
            FileCleaner.clear(
                it
            )
        }
        analyticsHelper.trackEvent("auto_clean_local_storage")
        return@withContext Result.success()
    }

    /**
     * Lets the worker be built with its analytics dependency, which a plain worker constructor
     * could not receive.
     */
    class Factory(private val analyticsService: AnalyticsManager) :
        WorkerFactory {
        override fun getTags(): List<String> {
            return emptyList()
        }

        override fun createWorker(
            context: Context,
            params: WorkerParameters
        ): ListenableWorker {
            return ClearLocalStorageWorker(context, params, analyticsHelper = analyticsService)
        }
    }

    companion object
}
