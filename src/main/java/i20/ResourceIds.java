package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int record_button = app.R.id.record_button;
}
