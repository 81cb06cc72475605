package resources;

public final class DrawableIds {
  /**
   * Compile-time constant: callers inline this value, so changing it means recompiling them.
   */
  public static final int Theme_WorkOrderVersion2_PopupOverlay = 2131165310;
}
