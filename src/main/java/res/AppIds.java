package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIds {

    private AppIds() {
    }

    public static final int action_enroll = app.R.id.action_enroll;
    public static final int action_filter = app.R.id.action_filter;
    public static final int action_search = app.R.id.action_search;
    public static final int apply_button = app.R.id.apply_button;
    public static final int button_approve = app.R.id.button_approve;
    public static final int button_delete = app.R.id.button_delete;
    public static final int button_reject = app.R.id.button_reject;
    public static final int layout_approver = app.R.id.layout_approver;
    public static final int layout_jobs = app.R.id.layout_jobs;
    public static final int layout_requester = app.R.id.layout_requester;
    public static final int reset_button = app.R.id.reset_button;
    public static final int title_view = app.R.id.title_view;
}
