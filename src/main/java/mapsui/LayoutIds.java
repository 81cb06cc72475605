package mapsui;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int ACTIVITY_LOCATION_HISTORY = app.R.layout.activity_location_history;
    public static final int ACTIVITY_TRACK_JOB_USERS = app.R.layout.activity_track_job_users;
}
