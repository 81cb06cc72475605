package app.resources;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int summary = 1;
}
