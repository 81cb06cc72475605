/*
 * Contract for storing and finding bitmaps by size and config, with key strings, byte sizes and
 * removal of the last entry.
 */
package image.pool;

import android.graphics.Bitmap;

interface BitmapKeyStrategy {

  String getKey(Bitmap value);

  void put(Bitmap bitmap);

  Bitmap get(int width, int height, Bitmap.Config config);

  String logBitmap(int width, int height, Bitmap.Config config);

  int getSize(Bitmap bitmap);

  Bitmap removeLast();
}
