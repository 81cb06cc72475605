package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int downloadAlreadyRunning = app.R.string.downloadAlreadyRunning;
    public static final int downloadStarted = app.R.string.downloadStarted;
    public static final int noAppToOpenFile = app.R.string.no_app_to_open_file;
}
