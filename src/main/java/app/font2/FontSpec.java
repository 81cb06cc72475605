/*
 * Holds a font's family, style name, file path and size, all fixed at construction, plus a
 * typeface slot exposed through its own getter.
 */
package app.font2;

import android.graphics.Typeface;

public class FontSpec {
  private final String family;
  private final String style;
  private final String path;
  private final float size;
  /**
   * Neither final nor set by the constructor, so it starts as null.
   */
  private Typeface typeface;

  public FontSpec(String family, String style, String path, float size) {
    this.family = family;
    this.style = style;
    this.path = path;
    this.size = size;
  }

  public String getFamily() {
    return family;
  }

  public String getStyle() {
    return style;
  }

  public String getPath() {
    return path;
  }

  public Typeface getTypeface() {
    return typeface;
  }

}
