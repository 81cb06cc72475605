package app.model3

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.todo.todolisting.TodoActivity

/**
 * A Cleared view intent (a to-do notification) opens the to-do list; the key is not read.
 */
class TodoIntentFactory : IntentResolver<ViewIntent.Cleared> {

    override fun createIntent(context: Context, key: ViewIntent.Cleared): Intent {
        return Intent(context, TodoActivity::class.java)
    }
}
