package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IconIds {

    private IconIds() {
    }

    public static final int documentIcon = app.R.drawable.document_icon;
    public static final int imageIcon = app.R.drawable.image_icon;
    public static final int markerIcon = app.R.drawable.marker_icon;
    public static final int mediaIcon = app.R.drawable.media_icon;
    public static final int pdfIcon = app.R.drawable.pdf_icon;
    public static final int presentationIcon = app.R.drawable.presentation_icon;
    public static final int spreadsheetIcon = app.R.drawable.spreadsheet_icon;
}
