package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int custom_fields_group = app.R.layout.custom_fields_group;
    public static final int item_custom_fields_group = app.R.layout.item_custom_fields_group;
    public static final int item_customers_section = app.R.layout.item_customers_section;
    // The organisation's job card: the layout the organisation module's mapper binds to DetailsBindingImpl.
    public static final int item_job_card = app.R.layout.item_organization_job;
    public static final int item_jobs_section = app.R.layout.item_jobs_section;
    public static final int item_map_card = app.R.layout.item_map_card;
    public static final int item_organisation_detail = app.R.layout.item_organisation_detail;
    public static final int item_properties_section = app.R.layout.item_properties_section;
}
