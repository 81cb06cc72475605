package tracking

import app.user.User

/** Asked to offer the ways of reaching [user] (the track screen's user rows call it). */
interface UserContactListener {
    fun showContactDialog(user: User)
}
