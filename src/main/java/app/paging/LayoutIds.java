package app.paging;

public final class LayoutIds {
  /**
   * Layout id that PagedRecyclerAdapter inflates for its footer row.
   */
  public static final int footerLayoutId = 2131624472;
}
