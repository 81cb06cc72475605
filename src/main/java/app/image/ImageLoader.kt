/*
 * Declares one contract that mixes image and thumbnail loading for a Message with chat-screen
 * callbacks, image upload, token lookup and date formatting; it keeps no state and sets no call
 * order.
 */
package app.image

import android.net.Uri
import android.widget.ImageView
import app.message.model.Message
import java.io.File
import java.util.Date

/**
 * Interface for loading images into views.
 */
interface ImageLoader {
    fun loadImage(imageUrl: String?, chatMessage: Message)
    fun loadThumbnail(file: String?, chatMessage: Message)
    fun cancelAll()
    fun clearCache()
    fun onBackClicked()
    fun onSendClicked(message: String)
    fun onRichContentSelected(attachmentUrl: String)
    fun onAudioRecorded(file: File?, list: ArrayList<Int>?)

    fun getToken(): String
    fun formatDate(date: Date): String
    fun formatTimestamp(date: Date): String
    fun uploadImage(uri: Uri)
    fun displayImage(imageUrl: String?, imageView: ImageView?, chatMessage: Message)
    fun showPlaceholder(page: Int)
    fun release()
}
