/*
 * BitmapPool that keeps nothing: put recycles the bitmap, both getters allocate a new one, and the
 * memory calls have nothing to release.
 */
package image.pool;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapPool {
  @Override
  public void put(Bitmap bitmap) {
    // After this the bitmap's pixels are freed, so the caller must not draw or read it again.
    bitmap.recycle();
  }

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return getDirty(width, height, config);
  }

  @Override
  public void clearMemory() {

  }

  @Override
  public void trimMemory(int level) {

  }
}
