package app.checklist2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class BindingResourceIds {

    private BindingResourceIds() {
    }

    public static final int card_with_barrier = app.R.layout.card_with_barrier;
    public static final int date_time_picker = app.R.layout.date_time_picker;
    public static final int extended_card = app.R.layout.extended_card;
    public static final int plain_row = app.R.layout.plain_row;
    public static final int scrollable_details = app.R.layout.scrollable_details;
    public static final int simple_row = app.R.layout.simple_row;
    public static final int text_input_compact = app.R.layout.text_input_compact;
    public static final int text_input_form = app.R.layout.text_input_form;
    public static final int text_input_row = app.R.layout.text_input_row;
}
