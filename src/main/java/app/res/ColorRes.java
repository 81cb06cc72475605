package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int BAR_DEFAULT = app.R.color.BAR_DEFAULT;
    public static final int ROUTE_SEGMENT_1 = app.R.color.ROUTE_SEGMENT_1;
    public static final int ROUTE_SEGMENT_2 = app.R.color.ROUTE_SEGMENT_2;
    public static final int ROUTE_SEGMENT_3 = app.R.color.ROUTE_SEGMENT_3;
    public static final int ROUTE_SEGMENT_4 = app.R.color.ROUTE_SEGMENT_4;
    public static final int ROUTE_SEGMENT_5 = app.R.color.ROUTE_SEGMENT_5;
}
