package appres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ArrayIds {

    private ArrayIds() {
    }

    public static final int timeoffReasonConstants = app.R.array.timeoffReasonConstants;
    public static final int timeoffReasonLabels = app.R.array.timeoffReasonLabels;
}
