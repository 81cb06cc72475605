package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttrIds {

    private AttrIds() {
    }

    public static final int dueDateColor = app.R.attr.dueDateColor;
}
