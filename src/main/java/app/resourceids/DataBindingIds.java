package app.resourceids;

/** Data-binding variable ids that the binding classes read by name (0 is reserved for every variable). */
public final class DataBindingIds {

    private DataBindingIds() {
    }

    public static final int resource = 1;
    public static final int item = 2;
    public static final int model = 3;
    public static final int customer = 4;
    public static final int job = 5;
    public static final int state = 6;
    public static final int textSource = 7;
    public static final int viewModel = 8;
    public static final int visible = 9;
}
