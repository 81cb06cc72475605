/*
 * Numbers the data-binding variables as plain int constants so callers can pass them to
 * setVariable by name. The values run from 1 to 34 with no gaps and no duplicates.
 */
package app;

/** Data-binding variable ids that callers read by name (0 is reserved for every variable). */
public final class BR {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private BR() {
    }

    /**
     * BindingBr gives the same numbers 1 to 7 to other names (status is 1 there), so an id means
     * something only together with the class it came from.
     */
    public static final int visible = 1;

    public static final int header = 2;

    public static final int item = 3;

    public static final int state = 4;

    public static final int badge = 5;

    public static final int asset = 6;
    public static final int content = 7;
    public static final int data = 8;
    public static final int detail = 9;
    public static final int detailData = 10;
    public static final int displayName = 11;
    public static final int estimate = 12;
    public static final int imageUrl = 13;
    public static final int invoice = 14;
    public static final int isLoading = 15;
    public static final int itemModel = 16;
    public static final int loadState = 17;
    public static final int model = 18;
    public static final int presenter = 19;
    public static final int resource = 20;
    public static final int stateModel = 21;
    public static final int stateOne = 22;
    public static final int stateTwo = 23;
    public static final int states = 24;
    public static final int subtitle = 25;
    public static final int summary = 26;
    public static final int summaryData = 27;
    public static final int textSource = 28;
    public static final int title = 29;
    public static final int user = 30;
    public static final int viewModel = 31;
    public static final int count = 32;
    public static final int listener = 33;
    public static final int primaryState = 34;
}
