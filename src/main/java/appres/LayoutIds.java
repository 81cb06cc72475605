package appres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int buttonList = app.R.layout.button_list;
    public static final int cardRecycler = app.R.layout.card_recycler;
}
