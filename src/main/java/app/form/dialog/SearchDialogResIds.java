package app.form.dialog;

/**
 * Layout resource identifiers used by the searchable dialog.
 */
public final class SearchDialogResIds {

  /**
   * The row layout must contain the radio button whose id is passed to the adapter.
   */
  public static final int itemLayout = R.layout.item_layout_dialog;

  public static final int dialogLayout = R.layout.searchable_spinner;
}
