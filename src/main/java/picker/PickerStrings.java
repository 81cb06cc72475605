package picker;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class PickerStrings {

    private PickerStrings() {
    }

    public static final int subtitle = app.R.string.subtitle;
    public static final int title = app.R.string.title;
}
