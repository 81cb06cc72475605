package zuper.features.jobs.newjob

/** A step of the new-job flow: the host asks it to keep or check what was entered before moving on. */
interface NewJobStep {
    fun saveStep(): Boolean
    fun validateStep(): Boolean
    fun screenName(): String
}
