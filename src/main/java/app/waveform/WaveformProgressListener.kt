package app.waveform

import com.masoudss.lib.WaveformSeekBar

/**
 * Listener interface for waveform progress changes.
 */
interface WaveformProgressListener {

    /**
     * Called when the progress changes.
     *
     * @param seekBar  The WaveformSeekBar whose progress has changed.
     * @param progress The current progress level.
     * @param fromUser `true` if the progress change was triggered by user interaction.
     */
    fun onProgressChanged(seekBar: WaveformSeekBar, progress: Int, fromUser: Boolean)
}
