/*
 * View ids held as int constants read from app.R.id, under the names callers use. All of them
 * except addButton read the id of the same name. One id can appear in several layouts, and
 * findViewById returns the first view with that id in the hierarchy it searches, so the view a
 * constant finds depends on the layout it is used with.
 */
package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * Private, so the class is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * addButton is the id fab, so a view found through addButton must be declared with the id fab.
     */
    public static final int addButton = app.R.id.fab;
    /**
     * Fields run in alphabetical order of name; a new id goes in at its place in that order.
     */
    public static final int amountText = app.R.id.amountText;
    public static final int applyButton = app.R.id.applyButton;
    public static final int brightnessLabel = app.R.id.brightnessLabel;
    public static final int brushSizeLabel = app.R.id.brushSizeLabel;
    public static final int brushSizeSeekBar = app.R.id.brushSizeSeekBar;
    /**
     * Holds the same int as JobDetailViewIds.CANCEL_BUTTON, since both read app.R.id.cancelButton.
     */
    public static final int cancelButton = app.R.id.cancelButton;
    public static final int contentEditor = app.R.id.contentEditor;
    public static final int contrastLabel = app.R.id.contrastLabel;
    public static final int dateText = app.R.id.dateText;
    public static final int dividerView = app.R.id.dividerView;
    /**
     * startIcon and endIcon are separate ids, as are mainToolbar and formatToolbar.
     */
    public static final int endIcon = app.R.id.endIcon;
    public static final int exposureLabel = app.R.id.exposureLabel;
    public static final int fadeLabel = app.R.id.fadeLabel;
    public static final int formatToolbar = app.R.id.formatToolbar;
    public static final int grainLabel = app.R.id.grainLabel;
    public static final int highlightsLabel = app.R.id.highlightsLabel;
    public static final int hueLabel = app.R.id.hueLabel;
    /**
     * The numbered icon ids sort by their spelled-out words, not by their number, so iconEighteen
     * comes before iconNine and iconNineteen.
     */
    public static final int iconEighteen = app.R.id.iconEighteen;
    public static final int iconEleven = app.R.id.iconEleven;
    public static final int iconFifteen = app.R.id.iconFifteen;
    public static final int iconFourteen = app.R.id.iconFourteen;
    public static final int iconNine = app.R.id.iconNine;
    public static final int iconNineteen = app.R.id.iconNineteen;
    public static final int iconSeven = app.R.id.iconSeven;
    public static final int iconSeventeen = app.R.id.iconSeventeen;
    public static final int iconSixteen = app.R.id.iconSixteen;
    public static final int iconTen = app.R.id.iconTen;
    public static final int iconThirteen = app.R.id.iconThirteen;
    public static final int iconTwelve = app.R.id.iconTwelve;
    /**
     * Each constant is only a view id; what the view is comes from the layout that declares it.
     */
    public static final int imageCropTool = app.R.id.imageCropTool;
    public static final int imageEraseTool = app.R.id.imageEraseTool;
    public static final int imageFilterTool = app.R.id.imageFilterTool;
    public static final int imageShapeTool = app.R.id.imageShapeTool;
    public static final int imageTextTool = app.R.id.imageTextTool;
    public static final int loadingProgress = app.R.id.loadingProgress;
    public static final int mainToolbar = app.R.id.mainToolbar;
    public static final int opacityLabel = app.R.id.opacityLabel;
    public static final int opacitySeekBar = app.R.id.opacitySeekBar;
    /**
     * The panel ids follow the same spelled-out order, so panelEighth comes before panelFirst.
     */
    public static final int panelEighth = app.R.id.panelEighth;
    public static final int panelEleventh = app.R.id.panelEleventh;
    public static final int panelFifth = app.R.id.panelFifth;
    public static final int panelFirst = app.R.id.panelFirst;
    public static final int panelFourth = app.R.id.panelFourth;
    public static final int panelSecond = app.R.id.panelSecond;
    public static final int panelSeventh = app.R.id.panelSeventh;
    public static final int panelSixth = app.R.id.panelSixth;
    public static final int panelTenth = app.R.id.panelTenth;
    public static final int panelThird = app.R.id.panelThird;
    public static final int panelThirteenth = app.R.id.panelThirteenth;
    public static final int panelTwelfth = app.R.id.panelTwelfth;
    public static final int photoEditorView = app.R.id.photoEditorView;
    /**
     * primaryColorPicker, secondaryColorPicker and thirdColorPicker are three separate ids.
     */
    public static final int primaryColorPicker = app.R.id.primaryColorPicker;
    public static final int rotateLabel = app.R.id.rotateLabel;
    public static final int saturationLabel = app.R.id.saturationLabel;
    public static final int secondaryColorPicker = app.R.id.secondaryColorPicker;
    /**
     * dividerView and separatorView are different ids, so a view declared with one is not found by
     * the other.
     */
    public static final int separatorView = app.R.id.separatorView;
    public static final int shadowsLabel = app.R.id.shadowsLabel;
    public static final int sharpnessLabel = app.R.id.sharpnessLabel;
    public static final int skewLabel = app.R.id.skewLabel;
    public static final int startIcon = app.R.id.startIcon;
    public static final int subtitleText = app.R.id.subtitleText;
    public static final int temperatureLabel = app.R.id.temperatureLabel;
    public static final int textInput = app.R.id.textInput;
    public static final int thirdColorPicker = app.R.id.thirdColorPicker;
    public static final int tintLabel = app.R.id.tintLabel;
    public static final int titleText = app.R.id.titleText;
    public static final int toolGroup = app.R.id.toolGroup;
    /**
     * valueText, titleText and subtitleText are separate ids; a view carries only one id, so it is
     * found under only one of these names.
     */
    public static final int valueText = app.R.id.valueText;
    public static final int vignetteLabel = app.R.id.vignetteLabel;
    public static final int warmthLabel = app.R.id.warmthLabel;
}
