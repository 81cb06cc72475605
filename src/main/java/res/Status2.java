package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Status2 {

    private Status2() {
    }

    public static final int CONTRACT_ENDS = app.R.string.CONTRACT_ENDS;
    public static final int GENERAL_GROUP = app.R.string.GENERAL_GROUP;
    public static final int NOT_AVAILABLE = app.R.string.NOT_AVAILABLE;
    public static final int NO_LABEL = app.R.string.NO_LABEL;
    public static final int PRIMARY = app.R.string.PRIMARY;
    public static final int VALIDATED = app.R.string.VALIDATED;
    public static final int WARRANTY_EXPIRY_FORMAT = app.R.string.WARRANTY_EXPIRY_FORMAT;
}
