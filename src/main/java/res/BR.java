package res;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int resource = 1;

    public static final int item = 2;
    public static final int summary = 8;
    public static final int model = 3;
    public static final int states = 4;
    public static final int detail = 5;

    public static final int job = 6;
    public static final int user = 7;
}
