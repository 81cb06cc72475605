package callbacks

/** Told by a form item each time its answer is set (the row that bound the item last listens). */
fun interface FormCallbacks {
    fun answerUpdated()
}
