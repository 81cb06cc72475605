package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int H = app.R.layout.h;
    public static final int I = app.R.layout.i;
    public static final int N = app.R.layout.n;
    public static final int O = app.R.layout.o;
    public static final int r = app.R.layout.r;
    public static final int s = app.R.layout.s;
}
