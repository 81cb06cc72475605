/*
 * Callbacks a paged message list uses to report each loaded page with job state, and to ask for
 * reloads or further pages.
 */
package messages.format

import app.jobs2.CheckList
import app.jobs2.JobStatus

interface MessageListener{
    fun onRetry()
    fun onMessagesLoaded(currentPage: Int, jobStatus: JobStatus?,
                         totalPages: Int, oldestMessageId: String,
                         advancedJobStates: List<CheckList>?)
    fun onLoadMore()
    fun onRefresh()
}
