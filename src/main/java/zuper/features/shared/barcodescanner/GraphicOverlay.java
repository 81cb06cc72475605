/*
 * Maps coordinates from a camera image onto this view and draws a list of Graphic objects on top
 * of it. setImageDimensions records the image size and mirroring and marks the transform dirty.
 * Each onDraw then rebuilds scale and offsets if they are dirty, and asks every Graphic to draw.
 * Graphics convert image coordinates with toViewX and toViewY, which read that shared state. The
 * lock guards the graphics list and the image fields, so adding graphics or changing sizes from
 * another thread does not race with drawing.
 */
package zuper.features.shared.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {
    /**
     * Guards graphics, the image size, mirroring and the dirty flag; onDraw holds it for the whole
     * draw, so the list cannot change mid-iteration.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    /**
     * Holds scale, then translation, then a horizontal flip about the view centre when mirrored,
     * the same mapping toViewX and toViewY compute by hand.
     */
    private final Matrix transformMatrix = new Matrix();

    private int imageHeight;
    private int imageWidth;

    /**
     * Image-to-view scale factor and crop offsets in view pixels; only updateTransform writes
     * them.
     */
    private float scale = 1.0f;
    private float offsetX;
    private float offsetY;
    /**
     * True until the transform matches the current view and image sizes; layout changes and
     * setImageDimensions set it, and updateTransform clears it.
     */
    private boolean dirty = true;
    private boolean mirrored;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any layout change may alter the view's aspect ratio, so the transform is rebuilt on the
        // next draw.
        addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> dirty = true);
    }

    public abstract static class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return horizontal * overlay.scale;
        }

        /**
         * Example: scale 2, offsetX 100, width 1080, x 300 gives 600 - 100 = 500, or 1080 - 500 =
         * 580 when mirrored.
         */
        public float toViewX(float x) {
            return overlay.mirrored
                    ? (overlay.getWidth() - (scaleX(x) - overlay.offsetX))
                    : (scaleX(x) - overlay.offsetX);
        }

        /**
         * Uses the same uniform scale as x, because the image keeps its aspect ratio; no vertical
         * flip is applied.
         */
        public float toViewY(float y) {
            return scaleX(y) - overlay.offsetY;
        }
    }

    private void updateTransform() {
        // Skips the work while the transform is clean, and until positive image sizes exist, which
        // avoids dividing by zero.
        if (!dirty || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }

        float viewAspectRatio = (float) getWidth() / (float) getHeight();
        float imageAspectRatio = (float) imageWidth / (float) imageHeight;
        offsetX = 0;
        offsetY = 0;

        // Centre-crop fill: the image is scaled to cover the view and the overflowing axis is
        // centred. Example: a 1080x1920 view (0.5625) and a 480x640 image (0.75) take the else
        // branch: scale = 1920/640 = 3 and offsetX = (1920*0.75 - 1080)/2 = 180.
        if (viewAspectRatio > imageAspectRatio) {
            scale = getWidth() / (float) imageWidth;
            offsetY = ((getWidth() / imageAspectRatio) - getHeight()) / 2.0f;
        } else {
            scale = getHeight() / (float) imageHeight;
            offsetX = ((getHeight() * imageAspectRatio) - getWidth()) / 2.0f;
        }

        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);
        transformMatrix.postTranslate(-offsetX, -offsetY);

        if (mirrored) {
            transformMatrix.postScale(-1F, 1F, getWidth() / 2f, getHeight() / 2f);
        }

        dirty = false;
    }

    public void addGraphic(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /**
     * Returns the height of the image that is being overlaid.
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Returns the width of the image that is being overlaid.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Sets the image width and height and whether the image is mirrored.
     */
    public void setImageDimensions(int imageWidth, int imageHeight, boolean mirrored) {
        // Checks come before any state change, so on failure the previous dimensions stay in
        // effect.
        if (imageWidth <= 0) {
            throw new IllegalStateException("image width must be positive");
        }
        if (imageHeight <= 0) {
            throw new IllegalStateException("image height must be positive");
        }

        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.mirrored = mirrored;
            dirty = true;
        }
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Refreshed under the lock, so every Graphic reads the same scale and offsets during
            // this draw.
            updateTransform();
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
