package ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    // The payment alert's close icons and buttons (layout fragment_invoice_payment_alert).
    public static final int CANCEL = app.R.id.imageOne;
    public static final int CLOSE = app.R.id.imageTwo;
    public static final int CONFIRM_PRIMARY = app.R.id.buttonsButtonFirst;
    public static final int CONFIRM_SECONDARY = app.R.id.buttonsButtonSecond;
    // The payment sheet's two buttons (layout payment_link): card, payment link.
    public static final int PRIMARY_BUTTON = app.R.id.buttonFirst;
    public static final int SECONDARY_BUTTON = app.R.id.buttonSecond;
    public static final int appBar = app.R.id.appBar;
    public static final int done = app.R.id.done;
    public static final int fab = app.R.id.fab;
    public static final int flexbox = app.R.id.flexbox;
    public static final int label2 = app.R.id.label2;
    public static final int label3 = app.R.id.label3;
    public static final int label4 = app.R.id.label4;
    public static final int label5 = app.R.id.label5;
    public static final int search = app.R.id.search;
    public static final int tabs = app.R.id.tabs;
    public static final int toolbar = app.R.id.toolbar;
    public static final int viewPager = app.R.id.viewPager;
}
