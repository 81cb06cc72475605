package zuper.features.jobs.schedulecalendar

/**
 * Shared lambda that always returns false.
 */
internal object ReturnFalseSupplier : () -> Boolean {
    /**
     * A single shared instance, so no new lambda is allocated where one is needed.
     */
    override fun invoke(): Boolean = false
}
