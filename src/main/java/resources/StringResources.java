package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    private StringResources() {
    }

    public static final int created_by = app.R.string.created_by;
    public static final int unit_price = app.R.string.unit_price;
    public static final int uploaded_by = app.R.string.uploaded_by;
}
