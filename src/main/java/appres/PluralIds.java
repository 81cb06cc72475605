package appres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class PluralIds {

    private PluralIds() {
    }

    public static final int days = app.R.plurals.days;
    public static final int hours = app.R.plurals.hours;
    public static final int minutes = app.R.plurals.minutes;
}
