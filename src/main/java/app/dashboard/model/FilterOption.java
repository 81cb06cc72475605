/*
 * Holds one filter choice: a title, a subtitle and a count, plus a hint and a label that only the
 * five-argument constructor sets.
 */
package app.dashboard.model;

public class FilterOption {

  private String label;

  private int count;

  private String hint;

  /**
   * Starts true, so the three-argument constructor yields an enabled option, while the
   * five-argument one overwrites it with false.
   */
  private boolean enabled = true;

  private String title;

  private String subtitle;

  public FilterOption(String title, String subtitle, int count, String hint, String label) {
    this.hint = hint;
    this.label = label;
    this.title = title;
    this.subtitle = subtitle;
    this.count = count;
    this.enabled = false;
  }

  public FilterOption(String title, String subtitle, int count) {
    this.title = title;
    this.subtitle = subtitle;
    this.count = count;
  }

  public String getLabel() {
    return label;
  }

  public int getCount() {
    return count;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
