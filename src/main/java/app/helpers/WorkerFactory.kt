package app.helpers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Interface for factories that create WorkManager workers.
 */
interface WorkerFactory {
    /**
     * The tags that this factory can create workers for.
     */
    fun getTags(): List<String>
    
    /**
     * Creates a worker for the given parameters.
     * 
     * @param context The application context
     * @param workerParameters The parameters for the worker
     * @return A ListenableWorker instance, or null if none is created
     */
    fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker?
}
