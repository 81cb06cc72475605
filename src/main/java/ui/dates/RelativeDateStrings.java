package ui.dates;

/** String ids that the date formatter reads by name; each value is the generated R field of the same resource. */
public final class RelativeDateStrings {

    private RelativeDateStrings() {
    }

    /** Takes the date first, then the time. */
    public static final int dateAndTime = app.R.string.date_and_time;
}
