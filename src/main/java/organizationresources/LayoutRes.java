/*
 * Holds named constants for the organization screens' layouts, each copied from one app.R.layout
 * field; it has no state beyond these static ints.
 */
package organizationresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutRes {

    /**
     * The constructor is private so nothing can create an instance.
     */
    private LayoutRes() {
    }

    public static final int activityOrganizationDetail = app.R.layout.activity_organization_detail;
    public static final int activityOrganizationPicker = app.R.layout.activity_organization_picker;
    public static final int dialogOrganisationsFilter = app.R.layout.dialog_organisations_filter;
    public static final int fragmentOrganizationCustomer = app.R.layout.fragment_organization_customer;
    public static final int fragmentOrganizationJob = app.R.layout.fragment_organization_job;
    public static final int fragmentOrganizationProperty = app.R.layout.fragment_organization_property;
    /**
     * These two layouts both name an organization job row, but each reads its own R layout, so
     * they cannot be swapped for each other.
     */
    public static final int itemJobFragmentOrganizationJob = app.R.layout.item_job_fragment_organization_job;
    public static final int itemOrganisation = app.R.layout.item_organisation;
    public static final int itemOrganizationDetail = app.R.layout.item_organization_detail;
    public static final int itemOrganizationJob = app.R.layout.item_organization_job;
}
