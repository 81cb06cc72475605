/*
 * Holds view ids as static int constants in a class that cannot be instantiated, so callers write
 * AppIds.saveButton rather than the generated R reference. Each field copies the app.R.id field of
 * the same name. A field equals any other class's field that copies the same R field:
 * AppIds.toolbar and IdRes.toolbar both read app.R.id.toolbar, so they hold one value.
 */
package app.form;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIds {

    /**
     * The only constructor is private, so nothing outside can create an instance; every member is
     * static.
     */
    private AppIds() {
    }

    /**
     * Each initializer names an R field directly, so renaming or removing that resource makes this
     * line fail to compile until it is changed too.
     */
    public static final int appBar = app.R.id.appBar;
    public static final int card = app.R.id.card;
    public static final int dropdown1 = app.R.id.dropdown1;
    public static final int dropdown2 = app.R.id.dropdown2;
    public static final int group = app.R.id.group;
    public static final int input1 = app.R.id.input1;
    public static final int input2 = app.R.id.input2;
    public static final int input3 = app.R.id.input3;
    public static final int input4 = app.R.id.input4;
    public static final int input5 = app.R.id.input5;
    public static final int input6 = app.R.id.input6;
    public static final int input7 = app.R.id.input7;
    public static final int input8 = app.R.id.input8;
    public static final int inputLayout1 = app.R.id.inputLayout1;
    /**
     * Fields run in string order by name, which is why inputLayout10 sits before inputLayout2.
     */
    public static final int inputLayout10 = app.R.id.inputLayout10;
    public static final int inputLayout2 = app.R.id.inputLayout2;
    public static final int inputLayout3 = app.R.id.inputLayout3;
    public static final int inputLayout4 = app.R.id.inputLayout4;
    public static final int inputLayout5 = app.R.id.inputLayout5;
    public static final int inputLayout6 = app.R.id.inputLayout6;
    public static final int inputLayout7 = app.R.id.inputLayout7;
    public static final int inputLayout8 = app.R.id.inputLayout8;
    public static final int inputLayout9 = app.R.id.inputLayout9;
    public static final int rootLayout = app.R.id.rootLayout;
    public static final int rowInput = app.R.id.rowInput;
    public static final int rowInputLayout = app.R.id.rowInputLayout;
    public static final int rowLabel = app.R.id.rowLabel;
    public static final int saveButton = app.R.id.saveButton;
    public static final int summaryDetail = app.R.id.summaryDetail;
    public static final int summaryImage = app.R.id.summaryImage;
    public static final int summarySubtitle = app.R.id.summarySubtitle;
    public static final int summaryTitle = app.R.id.summaryTitle;
    public static final int switchView = app.R.id.switchView;
    public static final int toolbar = app.R.id.toolbar;
}
