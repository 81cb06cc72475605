/*
 * Contract for handing out and taking back bitmaps by size and config, and for releasing memory.
 */
package image.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
  void put(Bitmap bitmap);

  Bitmap getDirty(int width, int height, Bitmap.Config config);

  Bitmap get(int width, int height, Bitmap.Config config);

  void clearMemory();

  void trimMemory(int level);
}
