/*
 * Holds fixed integer ids named for the footer's error, loading and end states.
 */
package app.paging;

public final class FooterIds {
  public static final int footerErrorId = 2131428963;

  public static final int footerLoadingId = 2131429001;

  public static final int footerEndId = 2131430232;
}
