/*
 * Gives callers layout resource ids by name for the estimate and invoice screens, their line
 * items, notes and attachments, and the customer, address, history and settings rows. Each field
 * holds the value of a generated R.layout field, mostly one of the same name, so a caller passes
 * it wherever a layout id is taken. The class has no state or methods.
 */
package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DorvaVanLayoutIds {

    /**
     * Private, so no instance is ever made.
     */
    private DorvaVanLayoutIds() {
    }

    /**
     * The upper-case fields repeat the layout file's name in capitals.
     */
    public static final int ACTIVITY_ADD_ESTIMATE_ITEM = app.R.layout.activity_add_estimate_item;
    public static final int ACTIVITY_ESTIMATE_INVOICE = app.R.layout.activity_estimate_invoice;
    public static final int ACTIVITY_ESTIMATE_INVOICE_NEW_ATTACHMENT = app.R.layout.activity_estimate_invoice_new_attachment;
    public static final int ACTIVITY_SHARE_ESTIMATE_INVOICE = app.R.layout.activity_share_estimate_invoice;
    public static final int FRAGMENT_ADD_CUSTOM_ESTIMATE_ITEM = app.R.layout.fragment_add_custom_estimate_item;
    public static final int FRAGMENT_NEW_ESTIMATE_NOTE = app.R.layout.fragment_new_estimate_note;
    /**
     * ITEM_ATTACHMENT points at item_attachment, while itemAttachment below points at
     * item_estimate_invoice_attachment; the two names select different layouts.
     */
    public static final int ITEM_ATTACHMENT = app.R.layout.item_attachment;
    public static final int ITEM_CUSTOMER_DETAIL_ACTIVITY_ESTIMATE_DETAIL = app.R.layout.item_customer_detail_activity_estimate_detail;
    public static final int ITEM_ESTIMATE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE = app.R.layout.item_estimate_detail_activity_job_estimate_invoice;
    public static final int ITEM_ESTIMATE_ITEM_ACTIVITY_NEW_ESTIMATE = app.R.layout.item_estimate_item_activity_new_estimate;
    public static final int ITEM_ESTIMATE_NOTE_FRAGMENT_ESTIMATE_NOTES = app.R.layout.item_estimate_note_fragment_estimate_notes;
    public static final int ITEM_INVOICE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE = app.R.layout.item_invoice_detail_activity_job_estimate_invoice;
    public static final int ITEM_JOB_DETAIL_ACTIVITY_ESTIMATE_DETAIL = app.R.layout.item_job_detail_activity_estimate_detail;
    public static final int ITEM_LINE_ITEM = app.R.layout.item_line_item;
    public static final int ITEM_VIEW_ESTIMATE_INVOICE_ATTACHMENTS = app.R.layout.item_view_estimate_invoice_attachments;
    public static final int ITEM_VIEW_ESTIMATE_INVOICE_LINE_ITEMS = app.R.layout.item_view_estimate_invoice_line_items;
    /**
     * From here the field names differ in style from the layout names, and some differ in wording
     * too: itemAddAddress points at add_address.
     */
    public static final int chipLayout = app.R.layout.chip_layout;
    /**
     * customerItem and customer_item both hold R.layout.customer_item, so they are equal ids and a
     * check against one also matches the other.
     */
    public static final int customerItem = app.R.layout.customer_item;
    public static final int customerSearchSheet = app.R.layout.customer_search_sheet;
    public static final int customer_item = app.R.layout.customer_item;
    public static final int editFormLayout = app.R.layout.edit_form_layout;
    public static final int estimateItemLayout = app.R.layout.estimate_item_layout;
    public static final int history_card = app.R.layout.history_card;
    public static final int invoiceDetailsLayout = app.R.layout.invoice_details_layout;
    public static final int itemAddAddress = app.R.layout.add_address;
    public static final int itemAddressCard = app.R.layout.item_address_card;
    public static final int itemAddressSummary = app.R.layout.item_address_summary;
    public static final int itemAttachment = app.R.layout.item_estimate_invoice_attachment;
    public static final int itemAttachments = app.R.layout.item_attachments;
    public static final int itemDetailLayout = app.R.layout.item_detail_layout;
    public static final int listItemLayout = app.R.layout.list_item_layout;
    public static final int priceEditLayout = app.R.layout.price_edit_layout;
    public static final int settingsLayout = app.R.layout.settings_layout;
    /**
     * tagChipsLayout is tag_chips_layout; chipLayout above is the separate chip_layout.
     */
    public static final int tagChipsLayout = app.R.layout.tag_chips_layout;
}
