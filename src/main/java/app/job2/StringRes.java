/*
 * Holds string ids for custom-field validation and update prompts, an image picker, file opening,
 * connectivity and generic error text, and cancel, update and please-wait labels.
 */
package app.job2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    /**
     * Every field name here matches its resource except invalidEmail, so for the others the name
     * found here is the name to search for in the string resources.
     */
    public static final int cancel = app.R.string.cancel;
    public static final int chooseFromGallery = app.R.string.chooseFromGallery;
    public static final int customFieldMaxValue = app.R.string.customFieldMaxValue;
    public static final int customFieldMinValue = app.R.string.customFieldMinValue;
    public static final int customFieldRequired = app.R.string.customFieldRequired;
    public static final int customFields = app.R.string.customFields;
    public static final int imagePickerDone = app.R.string.imagePickerDone;
    public static final int imagePickerLimitReached = app.R.string.imagePickerLimitReached;
    /**
     * invalidEmail reads emailTextboxRegexMessageFormat, not a resource named invalidEmail; look
     * under that name to change its text.
     */
    public static final int invalidEmail = app.R.string.emailTextboxRegexMessageFormat;
    public static final int invalidNumber = app.R.string.invalidNumber;
    public static final int invalidUrl = app.R.string.invalidUrl;
    public static final int invalidValue = app.R.string.invalidValue;
    public static final int noAppToOpenFile = app.R.string.noAppToOpenFile;
    /**
     * noInternetConnection is a distinct resource from StringIds2.offlineError and
     * AppStrings.noConnectivityError.
     */
    public static final int noInternetConnection = app.R.string.noInternetConnection;
    public static final int pleaseWait = app.R.string.pleaseWait;
    public static final int somethingWentWrong = app.R.string.somethingWentWrong;
    public static final int takePhoto = app.R.string.takePhoto;
    public static final int update = app.R.string.update;
    public static final int updateCustomFieldsMessage = app.R.string.updateCustomFieldsMessage;
    public static final int updateCustomFieldsTitle = app.R.string.updateCustomFieldsTitle;
    public static final int updatingCustomFields = app.R.string.updatingCustomFields;
}
