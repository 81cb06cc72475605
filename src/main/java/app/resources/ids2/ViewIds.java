/*
 * Publishes view ids as public static int constants, with no methods or state. The first group
 * holds literal numbers named by case, letter and suffix. The second takes each value from R.id by
 * name, so it follows R without edits here. Readers only read these fields; nothing here checks or
 * combines them.
 */
package app.resources.ids2;

/**
 * final blocks subclassing, but no constructor is declared, so the default public one remains; an
 * instance would carry no data because every member is static.
 */
public final class ViewIds {
    /**
     * Literal static final ints are compile-time constants: javac copies the number into each
     * class that reads the field, so changing a value here needs those classes recompiled, and
     * these fields may serve as switch case labels.
     */
    public static final int viewIdLowerA = 2131427500;

  /**
   * Each letter has a base field plus 0 and 1 variants, and the variants are separate numbers, not
   * offsets of the base: viewIdLowerA is 2131427500 and viewIdLowerA0 is 2131428684, a gap of
   * 1184, while viewIdLowerB is 2131427530 and viewIdLowerB0 is 2131428700, a gap of 1170, so a
   * variant can't be computed from its base and must be read by name.
   */
  public static final int viewIdLowerA0 = 2131428684;

  public static final int viewIdLowerA1 = 2131430060;

  /**
   * Letters A to H of the lower-case series also have a variant ending in 2; these eight values
   * rise from 2131430650 here to 2131430831 at viewIdLowerH2.
   */
  public static final int viewIdLowerA2 = 2131430650;

  public static final int viewIdLowerB = 2131427530;

  public static final int viewIdLowerB0 = 2131428700;

  public static final int viewIdLowerB1 = 2131430061;

  public static final int viewIdLowerB2 = 2131430676;

  public static final int viewIdLowerC = 2131427534;

  public static final int viewIdLowerC0 = 2131428707;

  public static final int viewIdLowerC1 = 2131430064;

  public static final int viewIdLowerC2 = 2131430678;

  public static final int viewIdLowerD = 2131427601;

  public static final int viewIdLowerD0 = 2131428722;

  public static final int viewIdLowerD1 = 2131430065;

  public static final int viewIdLowerD2 = 2131430683;

  public static final int viewIdLowerE = 2131427606;

  public static final int viewIdLowerE0 = 2131428738;

  public static final int viewIdLowerE1 = 2131430074;

  public static final int viewIdLowerE2 = 2131430684;

  public static final int viewIdLowerF = 2131427617;

  public static final int viewIdLowerF0 = 2131428741;

  public static final int viewIdLowerF1 = 2131430092;

  public static final int viewIdLowerF2 = 2131430685;

  public static final int viewIdLowerG = 2131427618;

  public static final int viewIdLowerG0 = 2131428744;

  public static final int viewIdLowerG1 = 2131430138;

  public static final int viewIdLowerG2 = 2131430770;

  public static final int viewIdLowerH = 2131427622;

  public static final int viewIdLowerH0 = 2131428760;

  public static final int viewIdLowerH1 = 2131430151;

  public static final int viewIdLowerH2 = 2131430831;

  public static final int viewIdLowerI = 2131427630;

  public static final int viewIdLowerI0 = 2131428788;

  public static final int viewIdLowerI1 = 2131430152;

  public static final int viewIdLowerJ = 2131427631;

  public static final int viewIdLowerJ0 = 2131428792;

  public static final int viewIdLowerJ1 = 2131430153;

  public static final int viewIdLowerK = 2131427638;

  public static final int viewIdLowerK0 = 2131428793;

  public static final int viewIdLowerK1 = 2131430160;

  public static final int viewIdLowerL = 2131427643;

  public static final int viewIdLowerL0 = 2131428794;

  public static final int viewIdLowerL1 = 2131430164;

  public static final int viewIdLowerM = 2131427644;

  public static final int viewIdLowerM0 = 2131428816;

  public static final int viewIdLowerM1 = 2131430178;

  public static final int viewIdLowerN = 2131427647;

  public static final int viewIdLowerN0 = 2131428848;

  public static final int viewIdLowerN1 = 2131430179;

  public static final int viewIdLowerO = 2131427667;

  public static final int viewIdLowerO0 = 2131428853;

  public static final int viewIdLowerO1 = 2131430184;

  public static final int viewIdLowerP = 2131427675;

  public static final int viewIdLowerP0 = 2131428856;

  public static final int viewIdLowerP1 = 2131430185;

  public static final int viewIdLowerQ = 2131427682;

  public static final int viewIdLowerQ0 = 2131428869;

  public static final int viewIdLowerQ1 = 2131430186;

  public static final int viewIdLowerR = 2131427689;

  public static final int viewIdLowerR0 = 2131428870;

  public static final int viewIdLowerR1 = 2131430196;

  /**
   * Neighbouring letters need not be consecutive: viewIdLowerR is 2131427689 and viewIdLowerS is
   * 2131427732, 43 apart, so adding 1 to one letter's id does not give the next field.
   */
  public static final int viewIdLowerS = 2131427732;

  public static final int viewIdLowerS0 = 2131428873;

  public static final int viewIdLowerS1 = 2131430198;

  public static final int viewIdLowerT = 2131427741;

  public static final int viewIdLowerT0 = 2131428874;

  public static final int viewIdLowerT1 = 2131430200;

  public static final int viewIdLowerU = 2131427769;

  public static final int viewIdLowerU0 = 2131428875;

  public static final int viewIdLowerU1 = 2131430202;

  public static final int viewIdLowerV = 2131427869;

  public static final int viewIdLowerV0 = 2131428876;

  public static final int viewIdLowerV1 = 2131430203;

  public static final int viewIdLowerW = 2131428067;

  public static final int viewIdLowerW0 = 2131428877;

  public static final int viewIdLowerW1 = 2131430236;

  public static final int viewIdLowerX = 2131428068;

  public static final int viewIdLowerX0 = 2131428934;

  public static final int viewIdLowerX1 = 2131430239;

  public static final int viewIdLowerY = 2131428092;

  public static final int viewIdLowerY0 = 2131428946;

  public static final int viewIdLowerY1 = 2131430240;

  public static final int viewIdLowerZ = 2131428129;

  public static final int viewIdLowerZ0 = 2131428947;

  public static final int viewIdLowerZ1 = 2131430284;

  /**
   * The upper-case series uses the same base, 0 and 1 scheme for A to Z, with no variant ending in
   * 2. Read lower-case A to Z then upper-case A to Z, each suffix series strictly increases, and
   * the series stack: every base id is below every 0 variant, every 0 below every 1, every 1 below
   * every 2; for example viewIdUpperZ is 2131428683, one below viewIdLowerA0 at 2131428684.
   */
  public static final int viewIdUpperA = 2131428143;

  public static final int viewIdUpperA0 = 2131428965;

  public static final int viewIdUpperA1 = 2131430289;

  public static final int viewIdUpperB = 2131428145;

  public static final int viewIdUpperB0 = 2131429000;

  public static final int viewIdUpperB1 = 2131430291;

  public static final int viewIdUpperC = 2131428147;

  public static final int viewIdUpperC0 = 2131429077;

  public static final int viewIdUpperC1 = 2131430296;

  public static final int viewIdUpperD = 2131428162;

  public static final int viewIdUpperD0 = 2131429123;

  public static final int viewIdUpperD1 = 2131430325;

  public static final int viewIdUpperE = 2131428183;

  public static final int viewIdUpperE0 = 2131429124;

  public static final int viewIdUpperE1 = 2131430331;

  public static final int viewIdUpperF = 2131428193;

  public static final int viewIdUpperF0 = 2131429133;

  public static final int viewIdUpperF1 = 2131430340;

  /**
   * Here neighbours can be 1 apart, as viewIdUpperF 2131428193, viewIdUpperG 2131428194 and
   * viewIdUpperH 2131428195 show, yet viewIdUpperJ 2131428197 to viewIdUpperK 2131428199 skips
   * one, so no step size holds across the series.
   */
  public static final int viewIdUpperG = 2131428194;

  public static final int viewIdUpperG0 = 2131429136;

  public static final int viewIdUpperG1 = 2131430395;

  public static final int viewIdUpperH = 2131428195;

  public static final int viewIdUpperH0 = 2131429150;

  public static final int viewIdUpperH1 = 2131430429;

  public static final int viewIdUpperI = 2131428196;

  public static final int viewIdUpperI0 = 2131429168;

  public static final int viewIdUpperI1 = 2131430435;

  public static final int viewIdUpperJ = 2131428197;

  public static final int viewIdUpperJ0 = 2131429169;

  public static final int viewIdUpperJ1 = 2131430438;

  public static final int viewIdUpperK = 2131428199;

  public static final int viewIdUpperK0 = 2131429170;

  public static final int viewIdUpperK1 = 2131430445;

  public static final int viewIdUpperL = 2131428200;

  public static final int viewIdUpperL0 = 2131429171;

  public static final int viewIdUpperL1 = 2131430446;

  public static final int viewIdUpperM = 2131428234;

  public static final int viewIdUpperM0 = 2131429310;

  public static final int viewIdUpperM1 = 2131430448;

  public static final int viewIdUpperN = 2131428406;

  public static final int viewIdUpperN0 = 2131429925;

  public static final int viewIdUpperN1 = 2131430517;

  public static final int viewIdUpperO = 2131428434;

  public static final int viewIdUpperO0 = 2131430018;

  public static final int viewIdUpperO1 = 2131430526;

  public static final int viewIdUpperP = 2131428444;

  public static final int viewIdUpperP0 = 2131430023;

  public static final int viewIdUpperP1 = 2131430574;

  public static final int viewIdUpperQ = 2131428507;

  public static final int viewIdUpperQ0 = 2131430025;

  public static final int viewIdUpperQ1 = 2131430581;

  public static final int viewIdUpperR = 2131428520;

  public static final int viewIdUpperR0 = 2131430026;

  public static final int viewIdUpperR1 = 2131430583;

  public static final int viewIdUpperS = 2131428609;

  public static final int viewIdUpperS0 = 2131430027;

  public static final int viewIdUpperS1 = 2131430587;

  public static final int viewIdUpperT = 2131428635;

  public static final int viewIdUpperT0 = 2131430030;

  public static final int viewIdUpperT1 = 2131430588;

  public static final int viewIdUpperU = 2131428654;

  public static final int viewIdUpperU0 = 2131430031;

  public static final int viewIdUpperU1 = 2131430589;

  public static final int viewIdUpperV = 2131428676;

  public static final int viewIdUpperV0 = 2131430032;

  public static final int viewIdUpperV1 = 2131430613;

  public static final int viewIdUpperW = 2131428678;

  public static final int viewIdUpperW0 = 2131430033;

  public static final int viewIdUpperW1 = 2131430627;

  public static final int viewIdUpperX = 2131428679;

  public static final int viewIdUpperX0 = 2131430036;

  public static final int viewIdUpperX1 = 2131430633;

  public static final int viewIdUpperY = 2131428681;

  public static final int viewIdUpperY0 = 2131430037;

  public static final int viewIdUpperY1 = 2131430637;

  public static final int viewIdUpperZ = 2131428683;

  public static final int viewIdUpperZ0 = 2131430046;

  /**
   * viewIdUpperZ1 closes the literal block at 2131430649, one below viewIdLowerA2 at 2131430650;
   * every field below reads its value from R.id instead of a number.
   */
  public static final int viewIdUpperZ1 = 2131430649;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int actionButton = app.R.id.actionButton;
    /**
     * Each field here reads the R.id entry of the same name, apart from primaryAction and
     * secondaryAction. The list is sorted by field name in character-code order, which puts
     * upper-case letters first, so secondLabel precedes secondaryAction.
     */
    public static final int addressField = app.R.id.addressField;
    public static final int addressLayout = app.R.id.addressLayout;
    public static final int appBar = app.R.id.appBar;
    public static final int barrier = app.R.id.barrier;
    public static final int cardFirstText = app.R.id.cardFirstText;
    public static final int cardSecondText = app.R.id.cardSecondText;
    public static final int closeButton = app.R.id.closeButton;
    public static final int dropdownField = app.R.id.dropdownField;
    public static final int dropdownLayout = app.R.id.dropdownLayout;
    public static final int emailField = app.R.id.emailField;
    public static final int emailInput = app.R.id.emailInput;
    public static final int emailInputLayout = app.R.id.emailInputLayout;
    public static final int emailLayout = app.R.id.emailLayout;
    /**
     * The ordinal label fields run first to sixth but appear in sorted order: fifthLabel,
     * firstLabel, fourthLabel, secondLabel, sixthLabel, thirdLabel.
     */
    public static final int fifthLabel = app.R.id.fifthLabel;
    public static final int firstCard = app.R.id.firstCard;
    public static final int firstContainer = app.R.id.firstContainer;
    public static final int firstIconButton = app.R.id.firstIconButton;
    public static final int firstImage = app.R.id.firstImage;
    public static final int firstLabel = app.R.id.firstLabel;
    public static final int fourthContainer = app.R.id.fourthContainer;
    public static final int fourthLabel = app.R.id.fourthLabel;
    public static final int frameContainer = app.R.id.frameContainer;
    public static final int groupViews = app.R.id.groupViews;
    /**
     * layoutAddAttachment and textAddAttachment read separate R entries; sorting by name places
     * them far apart.
     */
    public static final int layoutAddAttachment = app.R.id.layoutAddAttachment;
    public static final int listItemImage = app.R.id.listItemImage;
    public static final int listItemSubtitle = app.R.id.listItemSubtitle;
    public static final int listItemTitle = app.R.id.listItemTitle;
    public static final int nameField = app.R.id.nameField;
    public static final int nameLayout = app.R.id.nameLayout;
    public static final int phoneField = app.R.id.phoneField;
    public static final int phoneLayout = app.R.id.phoneLayout;
    /**
     * primaryAction reads R.id.buttonPrimary, a different R entry from R.id.primaryButton on the
     * next line, so the two fields are not aliases and may hold different ids.
     */
    public static final int primaryAction = app.R.id.buttonPrimary;
    public static final int primaryButton = app.R.id.primaryButton;
    public static final int rootLayout = app.R.id.rootLayout;
    public static final int saveButton = app.R.id.saveButton;
    public static final int secondCard = app.R.id.secondCard;
    public static final int secondContainer = app.R.id.secondContainer;
    public static final int secondIconButton = app.R.id.secondIconButton;
    public static final int secondImage = app.R.id.secondImage;
    public static final int secondLabel = app.R.id.secondLabel;
    /**
     * Likewise secondaryAction reads R.id.buttonSecondary, separate from R.id.secondaryButton
     * below.
     */
    public static final int secondaryAction = app.R.id.buttonSecondary;
    public static final int secondaryButton = app.R.id.secondaryButton;
    public static final int sixthLabel = app.R.id.sixthLabel;
    public static final int statesStub = app.R.id.statesStub;
    public static final int strikeText = app.R.id.strikeText;
    public static final int submitButton = app.R.id.submitButton;
    public static final int subtitleText = app.R.id.subtitleText;
    public static final int tertiaryButton = app.R.id.tertiaryButton;
    public static final int textAddAttachment = app.R.id.textAddAttachment;
    public static final int thirdContainer = app.R.id.thirdContainer;
    public static final int thirdLabel = app.R.id.thirdLabel;
    public static final int titleText = app.R.id.titleText;
    public static final int toolbar = app.R.id.toolbar;
    /**
     * The valueText fields cover indexes 1, 3, 4 and 5, each reading the R.id entry of the same
     * name.
     */
    public static final int valueText1 = app.R.id.valueText1;
    public static final int valueText3 = app.R.id.valueText3;
    public static final int valueText4 = app.R.id.valueText4;
    public static final int valueText5 = app.R.id.valueText5;
}
