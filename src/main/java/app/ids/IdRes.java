/*
 * Gathers view ids as static int constants in a final class with a private constructor, so code
 * reaches them as IdRes.textName. Each field copies the app.R.id field of the same name. Android
 * gives one id to every view declared with that name, so a value picks out a view only within the
 * layout it is looked up in. AppIds copies two of the same fields, appBar and toolbar, and each of
 * those pairs holds equal values.
 */
package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    /**
     * Private so the class is never instantiated; it holds only static fields.
     */
    private IdRes() {
    }

    /**
     * Each initializer names an R field directly, so renaming or removing that resource breaks
     * compilation here until the line is changed.
     */
    public static final int appBar = app.R.id.appBar;
    public static final int avatarAmount = app.R.id.avatarAmount;
    public static final int avatarBadge = app.R.id.avatarBadge;
    public static final int avatarDate = app.R.id.avatarDate;
    public static final int avatarImage = app.R.id.avatarImage;
    public static final int avatarNote = app.R.id.avatarNote;
    public static final int avatarStatus = app.R.id.avatarStatus;
    public static final int avatarSubtitle = app.R.id.avatarSubtitle;
    public static final int avatarTitle = app.R.id.avatarTitle;
    /**
     * The average, count, max and min fields repeat the suffixes Card, CardText and CardTitle,
     * each with an icon field and a textXLabel/textXValue pair. Total has only iconTotal and the
     * textTotal pair here.
     */
    public static final int averageCard = app.R.id.averageCard;
    public static final int averageCardText = app.R.id.averageCardText;
    public static final int averageCardTitle = app.R.id.averageCardTitle;
    public static final int countCard = app.R.id.countCard;
    public static final int countCardText = app.R.id.countCardText;
    public static final int countCardTitle = app.R.id.countCardTitle;
    public static final int createdBy = app.R.id.createdBy;
    public static final int guideline = app.R.id.guideline;
    public static final int headerLayout = app.R.id.headerLayout;
    public static final int iconAverage = app.R.id.iconAverage;
    public static final int iconCount = app.R.id.iconCount;
    public static final int iconMax = app.R.id.iconMax;
    public static final int iconTotal = app.R.id.iconTotal;
    public static final int imageBadge = app.R.id.imageBadge;
    public static final int imageIcon = app.R.id.imageIcon;
    public static final int imageStatus = app.R.id.imageStatus;
    public static final int layoutBody = app.R.id.layoutBody;
    public static final int layoutContent = app.R.id.layoutContent;
    public static final int layoutFooter = app.R.id.layoutFooter;
    /**
     * Row layouts are numbered 1 to 4; no layoutRow5 field exists here, so a fifth row id has to
     * be added before code can name it through this class.
     */
    public static final int layoutRow1 = app.R.id.layoutRow1;
    public static final int layoutRow2 = app.R.id.layoutRow2;
    public static final int layoutRow3 = app.R.id.layoutRow3;
    public static final int layoutRow4 = app.R.id.layoutRow4;
    public static final int maxCard = app.R.id.maxCard;
    public static final int maxCardText = app.R.id.maxCardText;
    public static final int maxCardTitle = app.R.id.maxCardTitle;
    public static final int minCard = app.R.id.minCard;
    public static final int minCardText = app.R.id.minCardText;
    public static final int minCardTitle = app.R.id.minCardTitle;
    public static final int progressBar = app.R.id.progressBar;
    public static final int swipeRefresh = app.R.id.swipeRefresh;
    /**
     * Text ids follow the textX pattern in string order, so textNote precedes textNotes, and the
     * two are separate ids.
     */
    public static final int textAddress = app.R.id.textAddress;
    public static final int textAverageLabel = app.R.id.textAverageLabel;
    public static final int textAverageValue = app.R.id.textAverageValue;
    public static final int textCity = app.R.id.textCity;
    public static final int textCountLabel = app.R.id.textCountLabel;
    public static final int textCountValue = app.R.id.textCountValue;
    public static final int textDate = app.R.id.textDate;
    public static final int textEmail = app.R.id.textEmail;
    public static final int textFooter = app.R.id.textFooter;
    public static final int textHeading = app.R.id.textHeading;
    public static final int textLabel = app.R.id.textLabel;
    public static final int textMaxValue = app.R.id.textMaxValue;
    public static final int textMinValue = app.R.id.textMinValue;
    public static final int textName = app.R.id.textName;
    public static final int textNote = app.R.id.textNote;
    public static final int textNotes = app.R.id.textNotes;
    public static final int textPhone = app.R.id.textPhone;
    public static final int textStatus = app.R.id.textStatus;
    public static final int textTime = app.R.id.textTime;
    public static final int textTitle = app.R.id.textTitle;
    public static final int textTotalLabel = app.R.id.textTotalLabel;
    public static final int textTotalValue = app.R.id.textTotalValue;
    public static final int textValue = app.R.id.textValue;
    public static final int toolbar = app.R.id.toolbar;
    public static final int topBarrier = app.R.id.topBarrier;
}
