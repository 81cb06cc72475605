package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class PluralResources {

    private PluralResources() {
    }

    public static final int months = app.R.plurals.months;
}
