/*
 * Holds layout resource ids for job, bulk-assign, message, schedule and note screens, for callers
 * that inflate layouts or set content views. The upper-case fields read R.layout entries with the
 * matching snake_case name. Several lower-case fields read layouts filed under other names.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int ACTIVITY_BULK_ASSIGN = app.R.layout.activity_bulk_assign;
    public static final int ACTIVITY_JOBS = app.R.layout.activity_jobs;
    public static final int ACTIVITY_JOB_PICKER = app.R.layout.activity_job_picker;
    public static final int ACTIVITY_MESSAGES = app.R.layout.activity_messages;
    public static final int FRAGMENT_JOBS = app.R.layout.fragment_jobs;
    public static final int FRAGMENT_NEW_JOB_JOB_DETAIL = app.R.layout.fragment_new_job_job_detail;
    public static final int FRAGMENT_SCHEDULE = app.R.layout.fragment_schedule;
    public static final int ITEM_JOB_ACTIVITY_JOB_PICKER = app.R.layout.item_job_activity_job_picker;
    public static final int ITEM_JOB_PREVIEW_ASSET = app.R.layout.item_job_preview_asset;
    public static final int ITEM_JOB_PREVIEW_CONTRACT = app.R.layout.item_job_preview_contract;
    public static final int ITEM_USER_ACTIVITY_BULK_ASSIGN = app.R.layout.item_user_activity_bulk_assign;
    public static final int LAYOUT_ITEM_CARD = app.R.layout.layout_item_card;
    public static final int NOTE_DOWNLOAD = app.R.layout.note_download;
    public static final int NOTE_LINK = app.R.layout.note_link;
    public static final int button_list = app.R.layout.button_list;
    public static final int container = app.R.layout.container;
    /**
     * detail loads the sheet_note_upload layout, not a layout named detail.
     */
    public static final int detail = app.R.layout.sheet_note_upload;
    public static final int form_card = app.R.layout.form_card;
    /**
     * itemCard here is item_card, while LayoutRes.itemCard in this package is
     * item_organization_property, so the two fields with the same name hold different ids.
     */
    public static final int itemCard = app.R.layout.item_card;
    /**
     * itemSummary loads item_work_hour_employee_work_hours, so look for that file when changing
     * the summary row.
     */
    public static final int itemSummary = app.R.layout.item_work_hour_employee_work_hours;
    public static final int profile = app.R.layout.profile;
}
