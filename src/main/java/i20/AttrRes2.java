package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttrRes2 {

    private AttrRes2() {
    }

    public static final int ic_record_video = app.R.drawable.ic_record_video;
    public static final int ic_stop_video = app.R.drawable.ic_stop_video;
}
