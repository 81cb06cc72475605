package app.actions

/** What an [ActionItem] row does when it is tapped. */
fun interface ClickAction {
    fun onClick()
}
