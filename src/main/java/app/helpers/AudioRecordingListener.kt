package app.helpers

/** The host of the audio recording dialog: it gets the path of the saved clip. */
interface AudioRecordingListener {
    fun onAudioSaved(filePath: String)
}
