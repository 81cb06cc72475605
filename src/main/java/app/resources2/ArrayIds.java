package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ArrayIds {

    private ArrayIds() {
    }

    public static final int sortTypes = app.R.array.sortTypes;
}
