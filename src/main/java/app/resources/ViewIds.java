/*
 * Names view ids from R.id for generic card, list, label, icon, button and summary layouts, so
 * callers can look views up by name. Each field reads the R.id entry with the identical name.
 * Numbered families such as cardOne to cardThree, labelOne to labelFive and iconOne to iconThree
 * are separate ids. findViewById returns null for any of them that a layout does not declare.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    /**
     * ACTION_ASSIGN is upper-case both here and in R.id, so the XML id uses that exact spelling.
     * The fields are in ASCII order, which puts this upper-case name before the lower-case ones.
     */
    public static final int ACTION_ASSIGN = app.R.id.ACTION_ASSIGN;
    /**
     * actionButton, labelText and titleText repeat entries in IdRes of this package with the same
     * R.id source, so their values match there.
     */
    public static final int actionButton = app.R.id.actionButton;
    public static final int addButton = app.R.id.addButton;
    public static final int amountText = app.R.id.amountText;
    public static final int barrier = app.R.id.barrier;
    public static final int buttonBar = app.R.id.buttonBar;
    public static final int captionText = app.R.id.captionText;
    public static final int cardOne = app.R.id.cardOne;
    public static final int cardThree = app.R.id.cardThree;
    public static final int cardTwo = app.R.id.cardTwo;
    public static final int checkBox = app.R.id.checkBox;
    public static final int dateText = app.R.id.dateText;
    public static final int detailText = app.R.id.detailText;
    public static final int extraCard = app.R.id.extraCard;
    public static final int fieldContainer = app.R.id.fieldContainer;
    public static final int firstButton = app.R.id.firstButton;
    public static final int footer = app.R.id.footer;
    public static final int header = app.R.id.header;
    public static final int iconBadge = app.R.id.iconBadge;
    public static final int iconCenter = app.R.id.iconCenter;
    public static final int iconEnd = app.R.id.iconEnd;
    public static final int iconImage = app.R.id.iconImage;
    public static final int iconOne = app.R.id.iconOne;
    public static final int iconStart = app.R.id.iconStart;
    public static final int iconThree = app.R.id.iconThree;
    public static final int iconTrailing = app.R.id.iconTrailing;
    public static final int iconTwo = app.R.id.iconTwo;
    public static final int infoCard = app.R.id.infoCard;
    public static final int inputField = app.R.id.inputField;
    public static final int inputText = app.R.id.inputText;
    public static final int itemList = app.R.id.itemList;
    public static final int labelFive = app.R.id.labelFive;
    public static final int labelFour = app.R.id.labelFour;
    public static final int labelOne = app.R.id.labelOne;
    public static final int labelText = app.R.id.labelText;
    public static final int labelThree = app.R.id.labelThree;
    public static final int labelTwo = app.R.id.labelTwo;
    public static final int listContainer = app.R.id.listContainer;
    public static final int noteText = app.R.id.noteText;
    public static final int periodText = app.R.id.periodText;
    public static final int secondButton = app.R.id.secondButton;
    public static final int statusText = app.R.id.statusText;
    public static final int subtitleText = app.R.id.subtitleText;
    public static final int summarySubtitle = app.R.id.summarySubtitle;
    public static final int summaryTitle = app.R.id.summaryTitle;
    /**
     * summarySubtitle, summaryTitle and summaryValue are three distinct ids, and each view needs
     * its own id in the layout to be found.
     */
    public static final int summaryValue = app.R.id.summaryValue;
    public static final int thirdButton = app.R.id.thirdButton;
    public static final int titleText = app.R.id.titleText;
    public static final int valueText = app.R.id.valueText;
}
