package app.attrs;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    private AppStrings() {
    }

    public static final int audioPlaybackError = app.R.string.audioPlaybackError;
    public static final int error_playing_audio = app.R.string.error_playing_audio;
}
