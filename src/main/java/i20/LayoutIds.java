package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int detail = app.R.layout.item_horizontal_bar_chart_row_item;
    public static final int form = app.R.layout.add_tag_sheet;
    public static final int form_list = app.R.layout.form_list;
    public static final int input = app.R.layout.input;
    public static final int created_by = app.R.layout.created_by;
    public static final int item_card = app.R.layout.item_card;
    public static final int layout_note_header = app.R.layout.layout_note_header;
    public static final int list_screen = app.R.layout.job_product_lookup;
    public static final int recycler = app.R.layout.recycler;
    public static final int single_text = app.R.layout.single_text;
}
