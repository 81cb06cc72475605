package app.resources;

/** Text colours of a timesheet entry's type label; each value is the generated R field of a status colour. */
public final class TextColor {

    private TextColor() {
    }

    public static final int working = app.R.color.statusPositive;
    public static final int punched_out = app.R.color.statusNegative;
    public static final int on_break = app.R.color.statusAwaiting;
}
