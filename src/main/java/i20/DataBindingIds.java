package i20;

/** Data-binding variable ids that the note card reads by name (0 is reserved for every variable). */
public final class DataBindingIds {

    private DataBindingIds() {
    }

    public static final int item = 1;

    public static final int viewModel = 2;
}
