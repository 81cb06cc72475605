package resources;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int model = 1;

    public static final int email = 2;
    public static final int name = 3;
    public static final int nickname = 4;
    public static final int resource = 5;
    public static final int viewModel = 6;
}
