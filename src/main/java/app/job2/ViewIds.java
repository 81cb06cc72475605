/*
 * Holds view ids for form inputs and their layouts, header, footer, top and bottom panels, a map
 * container, submit and save buttons, status and title texts, and a state layout.
 */
package app.job2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * The private constructor leaves the class with no instances.
     */
    private ViewIds() {
    }

    /**
     * Eight fields come in input and layout pairs that share a prefix: address, city, country,
     * email, name, notes, phone and zip.
     */
    public static final int address_input = app.R.id.address_input;
    public static final int address_layout = app.R.id.address_layout;
    public static final int app_bar = app.R.id.app_bar;
    public static final int barrier = app.R.id.barrier;
    public static final int bottom_panel = app.R.id.bottom_panel;
    public static final int btn_submit = app.R.id.btn_submit;
    public static final int chips_container = app.R.id.chips_container;
    public static final int city_input = app.R.id.city_input;
    public static final int city_layout = app.R.id.city_layout;
    /**
     * constraint_layout5 reads the R id of the same name; nothing here says which layout declares
     * it.
     */
    public static final int constraint_layout5 = app.R.id.constraint_layout5;
    public static final int content_layout = app.R.id.content_layout;
    public static final int country_input = app.R.id.country_input;
    public static final int country_layout = app.R.id.country_layout;
    /**
     * date, discount, owner, price, tag, tax, time, total and type have only a _layout id in this
     * class.
     */
    public static final int date_layout = app.R.id.date_layout;
    public static final int discount_layout = app.R.id.discount_layout;
    public static final int email_input = app.R.id.email_input;
    public static final int email_layout = app.R.id.email_layout;
    public static final int fl_content = app.R.id.fl_content;
    /**
     * An R.id value names an id, not a view: the same id can be declared in several layouts, and
     * findViewById returns the first match under the view it is called on.
     */
    public static final int focusExemptView = app.R.id.focusExemptView;
    public static final int footer_card = app.R.id.footer_card;
    public static final int header_card = app.R.id.header_card;
    public static final int ic_arrow = app.R.id.ic_arrow;
    public static final int mapContainer = app.R.id.mapContainer;
    public static final int name_input = app.R.id.name_input;
    public static final int name_layout = app.R.id.name_layout;
    public static final int nested_scroll_view = app.R.id.nested_scroll_view;
    public static final int notes_input = app.R.id.notes_input;
    public static final int notes_layout = app.R.id.notes_layout;
    public static final int owner_layout = app.R.id.owner_layout;
    public static final int phone_input = app.R.id.phone_input;
    public static final int phone_layout = app.R.id.phone_layout;
    public static final int price_layout = app.R.id.price_layout;
    public static final int primary_text = app.R.id.primary_text;
    public static final int relative_footer = app.R.id.relative_footer;
    public static final int saveButton = app.R.id.saveButton;
    public static final int secondary_text = app.R.id.secondary_text;
    public static final int state_layout = app.R.id.state_layout;
    public static final int switch_enabled = app.R.id.switch_enabled;
    public static final int tag_layout = app.R.id.tag_layout;
    public static final int tax_layout = app.R.id.tax_layout;
    public static final int tertiary_text = app.R.id.tertiary_text;
    public static final int time_layout = app.R.id.time_layout;
    public static final int title_text = app.R.id.title_text;
    /**
     * Reads the same app.R.id.toolbar as ClickIds.toolbar, so the two constants are equal.
     */
    public static final int toolbar = app.R.id.toolbar;
    public static final int top_panel = app.R.id.top_panel;
    public static final int total_layout = app.R.id.total_layout;
    /**
     * As plain ints these are accepted wherever an int is, so a caller must pass them only to
     * view-id lookups, not as string or layout ids.
     */
    public static final int tv_hint = app.R.id.tv_hint;
    public static final int tv_status = app.R.id.tv_status;
    public static final int tv_subtitle = app.R.id.tv_subtitle;
    public static final int tv_title = app.R.id.tv_title;
    public static final int type_layout = app.R.id.type_layout;
    public static final int zip_input = app.R.id.zip_input;
    public static final int zip_layout = app.R.id.zip_layout;
}
