/*
 * Plays a sent message's audio attachment through one MediaPlayer that lives on the shared
 * ChatAdapter. The adapter also holds playingMessageId, playingItemPosition and playingPositionMs,
 * which say which message owns that player. bindMessage reads this shared state to pick the play
 * or pause icon, then wires the button and seek bar. A click either replaces the player through
 * startPlayback or pauses and resumes the current one. The completion listener releases the player
 * and clears the shared state, so the next click starts fresh.
 */
package app.chat.holders

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isVisible
import app.attrs.AppDrawables
import app.attrs.AppStrings
import app.chat.adapter.ChatAdapter
import app.databinding2.ItemSentAudioBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.message.model.AudioMessage
import app.message.model.Message

/**
 * ViewHolder for displaying audio messages
 */
class SentAudioMessageViewHolder(
    val binding: ItemSentAudioBinding,
    messages: List<Message>,
    chatAdapter: ChatAdapter,
    chatCallback: ImageLoader,
    chatViewImageLoader: ImageViewBinder,
    autoPlay: Boolean
) : BaseMessageViewHolder<ItemSentAudioBinding>(binding, messages, chatCallback, autoPlay) {



    private val chatAdapter = chatAdapter
    fun getChatAdapter(): ChatAdapter {
        return chatAdapter
    }


    /**
     * Set on every bindMessage call, so it always refers to the last message bound into this
     * recycled holder.
     */
    private var currentMessage: Message? = null
    fun getCurrentMessage(): Message? {
        return currentMessage
    }

    /**
     * Each branch below sets the icon explicitly, because a recycled holder would otherwise keep
     * the icon of the message it showed before.
     */
    fun bindMessage(messageItem: AudioMessage, pos: Int) {
        bindCommon(binding.viewUnreadDivider1, binding.viewUnreadDivider2, binding.textUnreadDivider, binding.textMessageTime, binding.textDateDivider, messageItem, pos)

        currentMessage = messageItem

        // Handle Playback Button and Seek Bar
        if (chatAdapter.playingMessageId.isNullOrBlank().not()
            && chatAdapter.playingMessageId == messageItem.messageUid
            && chatAdapter.mediaPlayer != null
        ) {
            // Pause shows only when this message owns the adapter's player and that player is
            // running; a paused player for this message shows play.
            if (chatAdapter.mediaPlayer!!.isPlaying) {
                binding.imagePlayPause.setImageResource(AppDrawables.pauseIcon)
            } else {
                binding.imagePlayPause.setImageResource(AppDrawables.playIcon)
            }
        } else {
            binding.imagePlayPause.setImageResource(AppDrawables.playIcon)
        }

        binding.imagePlayPause.setOnClickListener {
            if (chatAdapter.mediaPlayer != null) {
                // Another message owns the player, so the views of whichever holders the two
                // updaters point at are cleared before the player is replaced.
                if (chatAdapter.playingMessageId != messageItem.messageUid) {
                    resetPlaybackViews()
                    startPlayback(messageItem.attachmentUrl, messageItem)
                } else if (chatAdapter.mediaPlayer!!.isPlaying) {
                    chatAdapter.mediaPlayer?.pause()
                    binding.imagePlayPause.setImageResource(AppDrawables.playIcon)
                } else {
                    chatAdapter.mediaPlayer?.start()
                    binding.imagePlayPause.setImageResource(AppDrawables.pauseIcon)
                }
            } else {
                // No player exists, either because nothing has played yet or because completion or
                // an error set it to null.
                startPlayback(messageItem.attachmentUrl, messageItem)
            }
        }


        // Progress is in milliseconds, because startPlayback sets max to the player's duration.
        binding.waveformSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    if (chatAdapter.playingMessageId == messageItem.messageUid) {
                        chatAdapter.mediaPlayer?.seekTo(progress)
                    } else {
                        // Dragging the bar of a message that is not playing snaps it back to 0
                        // instead of seeking another message's audio.
                        seekBar?.progress = 0
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Callbacks are removed before progress is zeroed, so no queued updater run stays on those
     * seek bars. Both the sent and received holders are cleared, since either may have been
     * playing.
     */
    private fun resetPlaybackViews() {
        chatAdapter.sentAudioUpdater.holder?.let {
            it.binding?.waveformSeekBar?.removeCallbacks(chatAdapter.sentAudioUpdater)
        }
        chatAdapter.receivedAudioUpdater.holder?.let {
            it.binding?.waveformSeekBar?.removeCallbacks(chatAdapter.receivedAudioUpdater)
        }
        chatAdapter.sentAudioUpdater.holder?.let {
            it.binding?.waveformSeekBar?.progress = 0
        }
        chatAdapter.receivedAudioUpdater.holder?.let {
            it.binding?.waveformSeekBar?.progress = 0
        }
        chatAdapter.sentAudioUpdater.holder?.let {
            it.binding?.imagePlayPause?.setImageResource(AppDrawables.playIcon)
        }
        chatAdapter.receivedAudioUpdater.holder?.let {
            it.binding?.imagePlayPause?.setImageResource(AppDrawables.playIcon)
        }
    }

    /**
     * Shows the spinner and hides the button until preparation finishes. It also stops, resets and
     * releases any earlier player before creating a new one, so only one player exists at a time.
     */
    private fun startPlayback(url: String, message: Message) {
        try {
            binding.progressAudio.isVisible = true
            binding.imagePlayPause.isVisible = false
            // Points the updater at this holder before posting it, so later progress updates and
            // resets reach this binding.
            chatAdapter.sentAudioUpdater.holder = this
            chatAdapter.mediaPlayer?.apply {
                stop()
                reset()
                release()
            }
            chatAdapter.mediaPlayer = MediaPlayer()
            chatAdapter.mediaPlayer?.apply {
                setOnCompletionListener(completionListener)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                // setDataSource can throw, for example on a bad URL, and the catch block below
                // handles that.
                setDataSource(url)
                prepareAsync()
                setOnPreparedListener {
                    start()
                    // A value of -1 means no saved position. With playingPositionMs 12000 for this
                    // same message, playback resumes at 12 s; a different message starts at 0.
                    if (chatAdapter.playingPositionMs != -1 && chatAdapter.playingMessageId == message.messageUid) {
                        seekTo(chatAdapter.playingPositionMs)
                    }
                    binding.imagePlayPause.setImageResource(AppDrawables.pauseIcon)
                    // The shared ownership fields change only once preparation succeeds, so until
                    // then they still describe the previous message.
                    chatAdapter.playingMessageId = message.messageUid
                    chatAdapter.playingItemPosition = adapterPosition
                    binding.waveformSeekBar.max = this.duration
                    binding.waveformSeekBar.post(chatAdapter.sentAudioUpdater)
                    binding.progressAudio.isVisible = false
                    binding.imagePlayPause.isVisible = true
                }
            }
        } catch (e: Exception) {
            // On failure the player is released and set to null, so the next click takes the
            // no-player branch and tries again.
            Toast.makeText(binding.root.context, AppStrings.audioPlaybackError, Toast.LENGTH_SHORT).show()
            chatAdapter.mediaPlayer?.release()
            chatAdapter.mediaPlayer = null
            binding.progressAudio.isVisible = false
            binding.imagePlayPause.isVisible = true
        }
    }

    /**
     * Clears every shared playback field to null or -1 after releasing the player, so no holder
     * shows pause or resumes a finished message.
     */
    private val completionListener = MediaPlayer.OnCompletionListener { mp ->
        resetPlaybackViews()
        mp.release()
        chatAdapter.mediaPlayer = null
        chatAdapter.playingMessageId = null
        chatAdapter.playingItemPosition = -1
        chatAdapter.playingPositionMs = -1
        binding.imagePlayPause.setImageResource(AppDrawables.playIcon)
        binding.progressAudio.isVisible = false
        binding.imagePlayPause.isVisible = true
    }
}
