package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class PlaceholderIds {

    private PlaceholderIds() {
    }

    public static final int b = app.R.drawable.b;
    public static final int c = app.R.drawable.c;
    public static final int d = app.R.drawable.d;
    public static final int f = app.R.drawable.f;
    public static final int g = app.R.drawable.g;
    public static final int h = app.R.drawable.h;
    public static final int i = app.R.drawable.i;
}
