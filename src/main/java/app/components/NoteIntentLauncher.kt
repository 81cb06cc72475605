/*
 * Turns an attachment into a no-argument callback. When run, it asks the navigator for a file-open
 * intent built from the attachment's URL and name, then starts that intent through the context.
 */
package app.components

import android.content.Context
import android.content.Intent
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.note.NoteAttachment

class NoteIntentLauncher(
    private val navigator: NavigationResolver,
    private val attachment: NoteAttachment,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // A fresh intent is built on every invocation, so nothing is cached between calls.
        val intent: Intent = navigator.createIntent(
            ViewIntent.FileOpened(
                url = attachment.attachment,
                fileName = attachment.attachmentName
            )
        )
        context.startActivity(intent)
    }
}
