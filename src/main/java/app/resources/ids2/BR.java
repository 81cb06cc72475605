package app.resources.ids2;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int itemDetail = 1;

    public static final int email = 2;
    public static final int firstName = 3;
    public static final int item = 4;
    public static final int lastName = 5;
    public static final int resource = 6;
    public static final int position = 7;
}
