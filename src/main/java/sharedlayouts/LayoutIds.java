/*
 * Gives layout resource ids under upper-case constant names, each read from app.R.layout when the
 * class is first initialised. The class holds only these static ints and has no methods.
 * resources.LayoutIds has the same simple name with other fields, so a caller that imports both
 * packages has to qualify one of them.
 */
package sharedlayouts;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    /**
     * Private so the class is never instantiated; only the constants are read.
     */
    private LayoutIds() {
    }

    /**
     * Each field name is its layout name in upper case, so the layout is found by lowercasing it,
     * e.g. ITEM_TEXT_NOTE reads item_text_note; keep the two in step when a layout is renamed.
     */
    public static final int BOTTOM_SHEET_MASTER_PRODUCT_SELECTION = app.R.layout.bottom_sheet_master_product_selection;
    public static final int ITEM_AUDIO_NOTE = app.R.layout.item_audio_note;
    public static final int ITEM_CUSTOM_FIELD_GROUPIE = app.R.layout.item_custom_field_groupie;
    public static final int ITEM_CUSTOM_FIELD_IMAGE_GROUPIE = app.R.layout.item_custom_field_image_groupie;
    public static final int ITEM_CUSTOM_FIELD_LINK_TYPE_GROUPIE = app.R.layout.item_custom_field_link_type_groupie;
    public static final int ITEM_CUSTOM_FIELD_LOOK_UP_TYPE_GROUPIE = app.R.layout.item_custom_field_look_up_type_groupie;
    public static final int ITEM_CUSTOM_FIELD_SIGNATURE_GROUPIE = app.R.layout.item_custom_field_signature_groupie;
    public static final int ITEM_CUSTOM_FIELD_TITLE = app.R.layout.item_custom_field_title;
    public static final int ITEM_DOCUMENT_NOTE = app.R.layout.item_document_note;
    public static final int ITEM_HORIZONTAL_BAR_CHART_ROW_ITEM = app.R.layout.item_horizontal_bar_chart_row_item;
    public static final int ITEM_IMAGE_NOTE = app.R.layout.item_image_note;
    public static final int ITEM_JOB_CARD = app.R.layout.item_job_card;
    public static final int ITEM_MULTIPLE_IMAGE_NOTE = app.R.layout.item_multiple_image_note;
    public static final int ITEM_PRODUCT_FRAGMENT_PRODUCTS = app.R.layout.item_product_fragment_products;
    public static final int ITEM_SELECT_ACCOUNT_MANAGER = app.R.layout.item_select_account_manager;
    public static final int ITEM_TEXT_NOTE = app.R.layout.item_text_note;
    public static final int ITEM_VIDEO_NOTE = app.R.layout.item_video_note;
    /**
     * The four look-up form item fields read four distinct layouts, so a caller picks the form
     * only by choosing the matching field.
     */
    public static final int LAYOUT_CUSTOMER_LOOK_UP_FORM_ITEM = app.R.layout.layout_customer_look_up_form_item;
    public static final int LAYOUT_ESTIMATE_LOOK_UP_FORM_ITEM = app.R.layout.layout_estimate_look_up_form_item;
    public static final int LAYOUT_INVOICE_LOOK_UP_FORM_ITEM = app.R.layout.layout_invoice_look_up_form_item;
    public static final int LAYOUT_JOB_LOOK_UP_FORM_ITEM = app.R.layout.layout_job_look_up_form_item;
    public static final int LAYOUT_NOTE_HEADER = app.R.layout.layout_note_header;
    public static final int LAYOUT_PRODUCT_SERIAL_NUMBER = app.R.layout.layout_product_serial_number;
}
