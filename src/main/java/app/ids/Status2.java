package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Status2 {

    private Status2() {
    }

    public static final int dateNotSet = app.R.string.dateNotSet;
    public static final int jobPriorityHigh = app.R.string.jobPriorityHigh;
    public static final int jobPriorityLow = app.R.string.jobPriorityLow;
    public static final int jobPriorityMedium = app.R.string.jobPriorityMedium;
    public static final int jobPriorityNone = app.R.string.jobPriorityNone;
    public static final int jobTypeNew = app.R.string.jobTypeNew;
    public static final int jobTypeOther = app.R.string.jobTypeOther;
    public static final int productPriceNotSet = app.R.string.productPriceNotSet;
    public static final int productPriceWithLabel = app.R.string.productPriceWithLabel;
    public static final int productQuantity = app.R.string.productQuantity;
}
