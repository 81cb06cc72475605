package app;

/** Data-binding variable ids of the teams screens' bindings (0 is reserved for every variable). */
public final class BindingBr {

    private BindingBr() {
    }

    public static final int status = 1;
    public static final int counts = 2;
    public static final int item = 3;
    public static final int sessionState = 4;
    public static final int uiState = 5;
    public static final int resource = 6;
    public static final int summary = 7;
}
