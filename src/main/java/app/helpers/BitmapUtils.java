/*
 * Scales bitmaps so that their longer side equals a given size while keeping the aspect ratio.
 */
package app.helpers;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap image, int scaleSize) {

        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // Example: 400×200 with scaleSize 100 has a ratio of 2, so the result is 100×50, with the
        // height truncated.
        if (bitmapRatio > 1) {
            width = scaleSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = scaleSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
