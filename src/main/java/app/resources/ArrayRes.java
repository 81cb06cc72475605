package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ArrayRes {

    private ArrayRes() {
    }

    public static final int estimate_sort_by_constants = app.R.array.estimate_sort_by_constants;
    public static final int estimate_sort_by_types = app.R.array.estimate_sort_by_types;
    public static final int sort_type_constants = app.R.array.sort_type_constants;
    public static final int sort_types = app.R.array.sort_types;
}
