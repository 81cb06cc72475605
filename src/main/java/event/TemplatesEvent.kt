package event

import app.jobs2.JobTemplate

/** One-off events of the template preview: the templates of the job's category, once loaded. */
sealed class TemplatesEvent {
    class Loaded(val templates: List<JobTemplate>) : TemplatesEvent()
}
