package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppDrawables {

    private AppDrawables() {
    }

    public static final int icDocument = app.R.drawable.ic_document;
    public static final int icFile = app.R.drawable.ic_file;
    public static final int icMedia = app.R.drawable.ic_media;
    public static final int icText = app.R.drawable.ic_text;
    public static final int icPdf = app.R.drawable.ic_pdf;
    public static final int icPresentation = app.R.drawable.ic_presentation;
    public static final int icSpreadsheet = app.R.drawable.ic_spreadsheet;
    public static final int imagePlaceholder = app.R.drawable.image_placeholder;
}
