/*
 * Holds one character's glyph shapes with its scale, width, font family and style name. hashCode
 * depends only on the character, style and family. Because hashKey is static, callers can compute
 * the same key without building an instance.
 */
package app.font2;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class TextLayer {
  private final List<ShapeGroup> glyphs;
  private final char character;
  private final double scale;
  private final double width;

  private final String fontFamily;
  private final String styleName;


  public TextLayer(List<ShapeGroup> glyphs, char character, double scale, double width,
                   String fontFamily, String styleName) {
    this.glyphs = glyphs;
    this.character = character;
    this.scale = scale;
    this.width = width;
    this.fontFamily = fontFamily;
    this.styleName = styleName;
  }

  public List<ShapeGroup> getGlyphs() {
    return glyphs;
  }

  public double getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return hashKey(character, styleName, fontFamily);
  }

  /**
   * Standard 31-multiplier combination with int overflow wrapping: for 'A' (65) the first step
   * gives 65, then 31*65 + style hash, then that times 31 plus the family hash. A null style or
   * family throws NullPointerException.
   */
  public static int hashKey(char character, String styleName, String fontFamily) {
    int result = 0;
    result = 31 * result + character;
    result = 31 * result + styleName.hashCode();
    result = 31 * result + fontFamily.hashCode();
    return result;
  }
}
