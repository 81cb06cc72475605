/*
 * Maps a path to its last name element, e.g. "/a/b/c.jpg" gives "c.jpg".
 */
package app.attachments

import java.io.File

internal object FileNameMapper : (String) -> CharSequence {
    override fun invoke(path: String) = File(path).name
}
