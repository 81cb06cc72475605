/*
 * Collects view ids under one class, grouped by name prefix into card, detail, form, input, list,
 * note and summary views, plus spacers and a recycler. Code that looks up these views reads the
 * fields here rather than the generated ids.
 */
package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * The constructor is private so the class is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * Each field carries exactly the name of the id it copies, and the fields are sorted by name
     * in ASCII order.
     */
    public static final int actionButton = app.R.id.actionButton;
    /**
     * The spacers are not grouped together: bottomSpacer sorts here, and leftSpacer, rightSpacer
     * and topSpacer fall further down by name.
     */
    public static final int bottomSpacer = app.R.id.bottomSpacer;
    public static final int cardFirstText = app.R.id.cardFirstText;
    public static final int cardImage = app.R.id.cardImage;
    public static final int cardSecondText = app.R.id.cardSecondText;
    public static final int cardThirdText = app.R.id.cardThirdText;
    public static final int chipGroup = app.R.id.chipGroup;
    public static final int detailImage = app.R.id.detailImage;
    public static final int detailProgress = app.R.id.detailProgress;
    public static final int detailSubtitle = app.R.id.detailSubtitle;
    public static final int detailTitle = app.R.id.detailTitle;
    public static final int formButton = app.R.id.formButton;
    public static final int formInput = app.R.id.formInput;
    public static final int formProgress = app.R.id.formProgress;
    public static final int infoText = app.R.id.infoText;
    public static final int inputEditText = app.R.id.inputEditText;
    public static final int inputLayout = app.R.id.inputLayout;
    public static final int leftSpacer = app.R.id.leftSpacer;
    public static final int listButton = app.R.id.listButton;
    public static final int listContainer = app.R.id.listContainer;
    public static final int listInput = app.R.id.listInput;
    public static final int listLeftIcon = app.R.id.listLeftIcon;
    public static final int listRightIcon = app.R.id.listRightIcon;
    public static final int listTitle = app.R.id.listTitle;
    public static final int noteBarrier = app.R.id.noteBarrier;
    public static final int noteBody = app.R.id.noteBody;
    public static final int noteContainer = app.R.id.noteContainer;
    public static final int noteLeftIcon = app.R.id.noteLeftIcon;
    public static final int noteRightIcon = app.R.id.noteRightIcon;
    public static final int noteSubtitle = app.R.id.noteSubtitle;
    /**
     * ViewIds.recyclerView and app.R.id.recyclerView hold the same int, so either one finds the
     * same view.
     */
    public static final int recyclerView = app.R.id.recyclerView;
    public static final int rightSpacer = app.R.id.rightSpacer;
    public static final int summaryHeader = app.R.id.summaryHeader;
    public static final int summarySubtitle = app.R.id.summarySubtitle;
    public static final int summaryTitle = app.R.id.summaryTitle;
    public static final int topSpacer = app.R.id.topSpacer;
}
