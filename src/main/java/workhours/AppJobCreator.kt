package workhours

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates the app's scheduled jobs by their tags (app.di4.ModuleProviders binds them): the work-hours
 * sync (a push asks for it) and a file download with its progress notification. The job manager asks
 * it for each job it runs.
 */
class AppJobCreator @Inject constructor(
    private val jobs: Map<String, @JvmSuppressWildcards Provider<Job>>,
) : JobCreator {

    override fun create(tag: String): Job? = jobs[tag]?.get()
}
