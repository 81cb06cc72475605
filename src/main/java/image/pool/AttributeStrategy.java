/*
 * Stores bitmaps grouped by width, height and config, using pooled Key objects as lookup keys into
 * a GroupedLinkedMap. Both put and get fetch a Key from the KeyPool and fill it with the three
 * attributes, and two keys are equal only for the same triple. String forms of keys come from
 * toKey, for logging and toString.
 */
package image.pool;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;
import app.bitmap.collection.GroupedLinkedMap;

class AttributeStrategy implements BitmapKeyStrategy {
  private final KeyPool keyPool = new KeyPool();
  private final GroupedLinkedMap<Key, Bitmap> groups = new GroupedLinkedMap<>();

  static String toKey(int width, int height, Bitmap.Config config) {
    // Example: toKey(100, 50, ARGB_8888) gives "[100x50], ARGB_8888".
    return "[" + width + "x" + height + "], " + config;
  }

  private static String getBitmapKey(Bitmap bitmap) {
    return toKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  @Override
  public String getKey(Bitmap bitmap) {
    return getBitmapKey(bitmap);
  }

  @Override
  public void put(Bitmap bitmap) {
    Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    groups.put(key, bitmap);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Key key = keyPool.get(width, height, config);
    return groups.get(key);
  }

  @Override
  public String logBitmap(int width, int height, Bitmap.Config config) {
    return toKey(width, height, config);
  }

  @Override
  public int getSize(Bitmap bitmap) {
    // Returns the bitmap's size in bytes from Glide's helper, not its pixel count.
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public Bitmap removeLast() {
    return groups.removeLast();
  }

  @Override
  public String toString() {
    return "AttributeStrategy:\n  " + groups;
  }

  static class KeyPool extends Pool<Key> {
    @Override
    protected Key create() {
      return new Key(this);
    }

    Key get(int width, int height, Bitmap.Config config) {
      // init overwrites all three fields of the reused key, so no earlier values carry over.
      Key result = get();
      result.init(width, height, config);
      return result;
    }
  }

  static class Key implements Poolable {
    private final KeyPool pool;
    private int width;
    private int height;
    private Bitmap.Config config;

    public Key(KeyPool pool) {
      this.pool = pool;
    }

    @Override
    public void offer() {
      // Returns this key to its owning pool so a later get can reuse it.
      pool.put(this);
    }

    public void init(int width, int height, Bitmap.Config config) {
      this.width = width;
      this.height = height;
      this.config = config;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        // Config is an enum, so an identity comparison is enough.
        return width == other.width
            && height == other.height
            && config == other.config;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: width 100, height 50 and a null config give 100*31+50 = 3150, then 3150*31 =
      // 97650.
      int result = width;
      result = 31 * result + height;
      result = 31 * result + (config != null ? config.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return AttributeStrategy.toKey(width, height, config);
    }
  }
}
