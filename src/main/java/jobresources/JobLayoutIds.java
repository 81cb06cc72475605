package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class JobLayoutIds {

    private JobLayoutIds() {
    }

    public static final int itemCard = app.R.layout.item_card;
}
