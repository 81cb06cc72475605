// Stand-in for the image-edit library's PhotoProcessing (com.xinlan.imageeditlibrary, a local module no registry
// serves): only the member the app calls, rotate(bitmap, degrees): the bitmap rotated.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class PhotoProcessing {

    private PhotoProcessing() {
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
