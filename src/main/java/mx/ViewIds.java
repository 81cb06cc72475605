/*
 * Gives fixed Java names to view ids from the app's generated R class, so callers can look views
 * up through this class instead of naming R directly. Each field is a static int copied from one
 * app.R.id field when the class is initialised, and the class has no other state and no methods.
 * Most names equal the R id they read, but the dropdown group and some form ids read R ids with
 * other names, so when you search by a layout's id, look at the right-hand side.
 */
package mx;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * The constructor is private so nothing can create an instance; the class only holds static
     * fields.
     */
    private ViewIds() {
    }

    /**
     * The buttons group has two buttons, three layouts, three Lottie views and five texts, and
     * each reads the R id with the same name.
     */
    public static final int buttonsButtonFirst = app.R.id.buttonsButtonFirst;
    public static final int buttonsButtonSecond = app.R.id.buttonsButtonSecond;
    public static final int buttonsLayoutFirst = app.R.id.buttonsLayoutFirst;
    public static final int buttonsLayoutSecond = app.R.id.buttonsLayoutSecond;
    public static final int buttonsLayoutThird = app.R.id.buttonsLayoutThird;
    public static final int buttonsLottieFirst = app.R.id.buttonsLottieFirst;
    public static final int buttonsLottieSecond = app.R.id.buttonsLottieSecond;
    public static final int buttonsLottieThird = app.R.id.buttonsLottieThird;
    public static final int buttonsTextFifth = app.R.id.buttonsTextFifth;
    public static final int buttonsTextFirst = app.R.id.buttonsTextFirst;
    public static final int buttonsTextFourth = app.R.id.buttonsTextFourth;
    public static final int buttonsTextSecond = app.R.id.buttonsTextSecond;
    public static final int buttonsTextThird = app.R.id.buttonsTextThird;
    /**
     * These eight card icon ids each read the R id with the same name.
     */
    public static final int cardIconEight = app.R.id.cardIconEight;
    public static final int cardIconFive = app.R.id.cardIconFive;
    public static final int cardIconFour = app.R.id.cardIconFour;
    public static final int cardIconNine = app.R.id.cardIconNine;
    public static final int cardIconOne = app.R.id.cardIconOne;
    public static final int cardIconSeven = app.R.id.cardIconSeven;
    public static final int cardIconSix = app.R.id.cardIconSix;
    public static final int cardIconTwo = app.R.id.cardIconTwo;
    /**
     * These nine card label ids are read the same way.
     */
    public static final int cardLabelEight = app.R.id.cardLabelEight;
    public static final int cardLabelFive = app.R.id.cardLabelFive;
    public static final int cardLabelFour = app.R.id.cardLabelFour;
    public static final int cardLabelNine = app.R.id.cardLabelNine;
    public static final int cardLabelOne = app.R.id.cardLabelOne;
    public static final int cardLabelSeven = app.R.id.cardLabelSeven;
    public static final int cardLabelSix = app.R.id.cardLabelSix;
    public static final int cardLabelThree = app.R.id.cardLabelThree;
    public static final int cardLabelTwo = app.R.id.cardLabelTwo;
    /**
     * From here to dropdownFormText the names differ from the R ids: for example,
     * dropdownFormButton reads dropdownActionButton and dropdownFormLayoutFirst reads
     * dropdownInputLayout1.
     */
    public static final int dropdownFormButton = app.R.id.dropdownActionButton;
    public static final int dropdownFormFirst = app.R.id.dropdownFirst;
    public static final int dropdownFormLayoutFirst = app.R.id.dropdownInputLayout1;
    public static final int dropdownFormLayoutSecond = app.R.id.dropdownInputLayout2;
    public static final int dropdownFormSecond = app.R.id.dropdownSecond;
    public static final int dropdownFormText = app.R.id.dropdownSummaryText;
    public static final int fab = app.R.id.fab;
    /**
     * The two form buttons read cancelButton and saveButton, in that order, and formInputSecond
     * below reads dateInput; the other form ids keep their R names.
     */
    public static final int formButtonFirst = app.R.id.cancelButton;
    public static final int formButtonSecond = app.R.id.saveButton;
    public static final int formDropdown = app.R.id.formDropdown;
    public static final int formInputFirst = app.R.id.formInputFirst;
    public static final int formInputSecond = app.R.id.dateInput;
    public static final int formInputThird = app.R.id.formInputThird;
    public static final int formLayoutFirst = app.R.id.formLayoutFirst;
    public static final int formLayoutFourth = app.R.id.formLayoutFourth;
    public static final int formLayoutSecond = app.R.id.formLayoutSecond;
    public static final int formLayoutThird = app.R.id.formLayoutThird;
    /**
     * The ids from archive to textTwo each read the R id with the same name.
     */
    public static final int archive = app.R.id.archive;
    public static final int cancel = app.R.id.cancel;
    public static final int close = app.R.id.close;
    public static final int error = app.R.id.error;
    public static final int markAsBadDebt = app.R.id.markAsBadDebt;
    public static final int markAsPaid = app.R.id.markAsPaid;
    public static final int markAsPaidAlt = app.R.id.markAsPaidAlt;
    public static final int refresh = app.R.id.refresh;
    public static final int sendToCustomer = app.R.id.sendToCustomer;
    public static final int imageOne = app.R.id.imageOne;
    public static final int imageTwo = app.R.id.imageTwo;
    public static final int lottieCardAnimation = app.R.id.lottieCardAnimation;
    public static final int lottieCardButton = app.R.id.lottieCardButton;
    public static final int lottieCardLayout = app.R.id.lottieCardLayout;
    public static final int lottieCardTextSecond = app.R.id.lottieCardTextSecond;
    public static final int textOne = app.R.id.textOne;
    public static final int textTwo = app.R.id.textTwo;
}
