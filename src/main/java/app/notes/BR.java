package app.notes;

/** Data-binding variable ids that the note cards read by name (0 is reserved for every variable). */
public final class BR {

    private BR() {
    }

    public static final int note = 1;

    public static final int profile = 2;
}
