/*
 * Shows one received audio message and plays its attachment through a single MediaPlayer kept on
 * the chat adapter, so every audio row shares one player and one set of playback fields. bind
 * picks the play or pause icon from that shared state and wires the button and seek bar. A click
 * either starts a new player with startPlayback, or pauses and resumes the current one.
 * startPlayback prepares asynchronously and, once prepared, starts the player, records which
 * message is playing and posts the received-audio updater. The completion listener releases the
 * player and puts every shared field back to its idle value.
 */
package app.chat.holders

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import app.attrs.AppDrawables
import app.attrs.AppStrings
import app.chat.adapter.ChatAdapter
import app.databinding2.ItemReceivedAudioBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.AudioMessage
import app.message.model.Message

internal class AudioMessageViewHolder(
    val binding: ItemReceivedAudioBinding,
    private val messages: List<Message>,
    val chatAdapter: ChatAdapter,
    chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder,
    private var autoPlay: Boolean
) : BaseMessageViewHolder<ItemReceivedAudioBinding>(binding, messages, chatCallback, autoPlay) {

    /**
     * Replaced on every bind, so it always holds the message this recycled row currently shows;
     * only this class can write it.
     */
    var currentMessage: Message? = null
        private set

    /**
     * Called when a clip plays to its end. After release the player cannot be used again, so the
     * adapter reference is cleared. Resetting the id to null and the position fields to -1 makes
     * later binds show the play icon and makes the next click take the no-player branch, which
     * starts playback from the beginning.
     */
    private val completionListener = MediaPlayer.OnCompletionListener { player ->
        resetAllPlaybackViews()
        player.release()
        chatAdapter.mediaPlayer = null
        chatAdapter.playingMessageId = null
        chatAdapter.playingItemPosition = -1
        chatAdapter.playingPositionMs = -1
        binding.imagePlayPause.setImageResource(AppDrawables.ic_play)
        binding.progressAudio.visibility = View.GONE
        binding.imagePlayPause.visibility = View.VISIBLE
    }

    // Stops progress updates and resets seek bar and play icon of both the sent and the received audio holder.
    private fun resetAllPlaybackViews() {
        // Removing any pending posts of each updater stops its repeated runs on the seek bar. The
        // null-safe chain skips a side whose updater has no holder yet.
        chatAdapter.sentAudioUpdater.holder?.binding?.waveformSeekBar?.removeCallbacks(chatAdapter.sentAudioUpdater)
        chatAdapter.receivedAudioUpdater.holder?.binding?.waveformSeekBar?.removeCallbacks(chatAdapter.receivedAudioUpdater)

        chatAdapter.sentAudioUpdater.holder?.binding?.waveformSeekBar?.progress = 0
        chatAdapter.receivedAudioUpdater.holder?.binding?.waveformSeekBar?.progress = 0

        chatAdapter.sentAudioUpdater.holder?.binding?.imagePlayPause?.setImageResource(AppDrawables.ic_play)
        chatAdapter.receivedAudioUpdater.holder?.binding?.imagePlayPause?.setImageResource(AppDrawables.ic_play)
    }

    /**
     * The spinner replaces the play button until the player is prepared. On success the prepared
     * listener swaps them back, and on a synchronous failure the catch block does.
     */
    private fun startPlayback(url: String, message: Message) {
        try {
            binding.progressAudio.visibility = View.VISIBLE
            binding.imagePlayPause.visibility = View.GONE
            // Points the received updater at this row, so the updater and resetAllPlaybackViews
            // act on this row's views.
            chatAdapter.receivedAudioUpdater.holder = this

            // Any earlier player, possibly playing another message, is stopped and released before
            // being replaced, so only one clip plays at a time.
            chatAdapter.mediaPlayer?.stop()
            chatAdapter.mediaPlayer?.release()
            chatAdapter.mediaPlayer = MediaPlayer()

            chatAdapter.mediaPlayer?.setOnCompletionListener(completionListener)
            chatAdapter.mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )

            chatAdapter.mediaPlayer?.setDataSource(url)
            // prepareAsync returns at once, so starting playback, seeking and updating the views
            // all wait for the prepared listener.
            chatAdapter.mediaPlayer?.prepareAsync()
            chatAdapter.mediaPlayer?.setOnPreparedListener { _ ->
                chatAdapter.mediaPlayer?.start()
                // Resume from the stored position when it belongs to this message
                if (chatAdapter.playingPositionMs != -1 && chatAdapter.playingMessageId == message.messageUid) {
                    chatAdapter.mediaPlayer?.seekTo(chatAdapter.playingPositionMs)
                }
                binding.imagePlayPause.setImageResource(AppDrawables.ic_pause)

                chatAdapter.playingMessageId = message.messageUid
                chatAdapter.playingItemPosition = adapterPosition

                // The seek bar max is the duration in milliseconds, so seek bar progress maps
                // straight onto seekTo. For a 42 s clip the max is 42000, and dragging to 21000
                // seeks to the middle.
                binding.waveformSeekBar.max = chatAdapter.mediaPlayer!!.duration

                binding.waveformSeekBar.post(chatAdapter.receivedAudioUpdater)
                binding.progressAudio.visibility = View.GONE
                binding.imagePlayPause.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            Toast.makeText(binding.root.context, AppStrings.error_playing_audio, Toast.LENGTH_SHORT).show()
            chatAdapter.mediaPlayer?.release()
            chatAdapter.mediaPlayer = null
            binding.progressAudio.visibility = View.GONE
            binding.imagePlayPause.visibility = View.VISIBLE
        }
    }

    fun bind(messageItem: AudioMessage, position: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, binding.textUserName, binding.imageUser, messageItem, position)

        this.currentMessage = messageItem

        chatViewImageLoader.loadInto(binding.imageUser, messageItem.messageSender.profilePicture)
        binding.textUserName.text = messageItem.messageSender.senderName

        // The pause icon shows only when this row's message is the one the adapter marks as
        // playing, a player exists and it is playing. A recycled row showing any other message
        // gets the play icon.
        if (!chatAdapter.playingMessageId.isNullOrBlank() && chatAdapter.playingMessageId == messageItem.messageUid && chatAdapter.mediaPlayer != null) {
            if (chatAdapter.mediaPlayer!!.isPlaying) {
                binding.imagePlayPause.setImageResource(AppDrawables.ic_pause)
            } else {
                binding.imagePlayPause.setImageResource(AppDrawables.ic_play)
            }
        } else {
            binding.imagePlayPause.setImageResource(AppDrawables.ic_play)
        }

        binding.imagePlayPause.setOnClickListener {
            if (chatAdapter.mediaPlayer != null) {
                // Another message owns the player, so both audio holders are reset before
                // startPlayback releases the old player and starts this message's clip.
                if (chatAdapter.playingMessageId != messageItem.messageUid) {
                    resetAllPlaybackViews()
                    startPlayback(messageItem.attachmentUrl, messageItem)
                } else {
                    // This is the same message, so the click only toggles pause and resume on the
                    // existing player and keeps its position.
                    if (chatAdapter.mediaPlayer!!.isPlaying) {
                        chatAdapter.mediaPlayer?.pause()
                        binding.imagePlayPause.setImageResource(AppDrawables.ic_play)
                    } else {
                        chatAdapter.mediaPlayer?.start()
                        binding.imagePlayPause.setImageResource(AppDrawables.ic_pause)
                    }
                }
            } else {
                startPlayback(messageItem.attachmentUrl, messageItem)
            }
        }

        binding.waveformSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            // Only drags by the user are handled. Dragging the seek bar of a row that is not
            // playing snaps it back to 0 instead of seeking another message's audio.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    if (chatAdapter.playingMessageId == messageItem.messageUid) {
                        chatAdapter.mediaPlayer?.seekTo(progress)
                    } else {
                        seekBar?.progress = 0
                    }
                }
            }
        })
    }
}
