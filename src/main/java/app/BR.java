package app;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int visible = 1;

    public static final int header = 2;

    public static final int item = 3;

    public static final int state = 4;

    public static final int badge = 5;
}
