package resources;

public final class DrawableIds {
  /**
   * Compile-time constant: callers inline this value, so changing it means recompiling them.
   */
  public static final int Theme_WorkOrderVersion2_PopupOverlay = 2131165310;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int emptyImage = app.R.drawable.empty_image;
    public static final int ic_empty_estimates = app.R.drawable.ic_empty_estimates;
    public static final int navigationIcon = app.R.drawable.navigation_icon;
}
