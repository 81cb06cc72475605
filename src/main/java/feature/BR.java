package feature;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int invoice = 1;
    public static final int header = 2;
    public static final int summary = 3;
    public static final int status = 4;
}
