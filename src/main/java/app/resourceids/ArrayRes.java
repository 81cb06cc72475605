package app.resourceids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ArrayRes {

    private ArrayRes() {
    }

    public static final int flat_colors = app.R.array.flat_colors;
}
