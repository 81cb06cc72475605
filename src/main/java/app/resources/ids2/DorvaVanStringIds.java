package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DorvaVanStringIds {

    private DorvaVanStringIds() {
    }

    public static final int scheduled_date_range = app.R.string.scheduled_date_range;
}
