/*
 * Reads video-frame options from Parameters by fixed keys.
 */
package coil.request

/**
 * Null when the key is absent; another type throws ClassCastException.
 */
val Parameters.videoFrameMicros: Long? get() = value("coil#video_frame_micros") as Long?

val Parameters.videoFrameOption: Int? get() = value("coil#video_frame_option") as Int?
