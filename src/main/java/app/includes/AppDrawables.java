package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppDrawables {

    private AppDrawables() {
    }

    public static final int icDocument = app.R.drawable.ic_document;
    public static final int icPdf = app.R.drawable.ic_pdf;
    public static final int icPresentation = app.R.drawable.ic_presentation;
    public static final int icSpreadsheet = app.R.drawable.ic_spreadsheet;
    public static final int imagePlaceholder = app.R.drawable.image_placeholder;
}
