package assignment;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ItemPlurals {

    private ItemPlurals() {
    }

    public static final int SLOTS_AVAILABLE = app.R.plurals.SLOTS_AVAILABLE;
}
