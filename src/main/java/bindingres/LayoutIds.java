package bindingres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int content = app.R.layout.content;
    public static final int inputEndDate = app.R.layout.input_end_date;
    public static final int inputForm = app.R.layout.input_form;
    public static final int inputStartDate = app.R.layout.input_start_date;
}
