package jobitem

import app.jobs2.JobDetail

/** Told when a row of a job list is tapped, with its position and job. */
fun interface JobClickListener {
    fun onJobClicked(position: Int, jobDetail: JobDetail)
}
