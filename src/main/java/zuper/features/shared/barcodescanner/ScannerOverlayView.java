/*
 * Draws a scanner viewfinder over its content: a dimmed mask around a centred framing rectangle,
 * rounded corner brackets, a pulsing line across the middle of the frame, and a centred multi-line
 * hint below it. The rectangle is computed from the view size, the screen orientation and
 * squareBoundary. That happens on a size change, or when setOverlayOptions or
 * setSquareOverlayBoundary change the options and redraw. onDraw draws nothing until the rectangle
 * exists. After that, drawScanLine schedules a delayed redraw of the frame area, so the line keeps
 * pulsing in 80 ms steps.
 */
package zuper.features.shared.barcodescanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import i20.ColorRes;
import i20.FontRes;
import i20.IntegerRes;

import app.waveform.DimensionUtils;

import androidx.core.content.res.ResourcesCompat;

public class ScannerOverlayView extends View {
    // this is the viewfinder box on the screen
    private Rect framingRect;

    private Typeface typeface;

    /**
     * Field initialisers run after the super constructor call, so getResources() is already usable
     * here.
     */
    private final int scanLineColor = getResources().getColor(ColorRes.scanner_line);
    private final int maskColor = getResources().getColor(ColorRes.scanner_mask);
    private final int cornerColor = getResources().getColor(ColorRes.scanner_corner);

    /**
     * These resource integers are used directly as pixel values for the bracket stroke width and
     * arm length.
     */
    private final int cornerStrokeWidth =
            getResources().getInteger(IntegerRes.scanner_corner_stroke_width);
    private final int cornerLength =
            getResources().getInteger(IntegerRes.scanner_corner_length);

    protected Paint scanLinePaint;
    protected Paint maskPaint;
    protected Paint cornerPaint;
    protected boolean squareBoundary = true;
    /**
     * Split on newline in drawHint, with each piece drawn on its own line.
     */
    protected String hintText = "Align the code within \nthe frame to scan";

    /**
     * Index into ALPHA_PULSE; it advances once per scan-line draw and wraps within 0..7.
     */
    private int pulseIndex;
    private Paint hintPaint = new Paint();
    /**
     * Eight alpha steps rising to full opacity and falling back, so at 80 ms per frame one full
     * pulse takes about 640 ms.
     */
    private static final int[] ALPHA_PULSE = {0, 64, 128, 192, 255, 192, 128, 64};

    public ScannerOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // initialize our paints once
        initPaints();
    }

    private void drawHint(Canvas canvas) {
        int y = framingRect.bottom + 150;
        int centerX = (framingRect.left + framingRect.right) / 2;
        String[] textLines = hintText.split("\n");
        for (int i = 0; i < textLines.length; i++) {
            canvas.drawText(textLines[i], centerX, y, hintPaint);
            y += 60;
        }
    }

    private void drawScanLine(Canvas canvas) {
        Rect scanRect = getFramingRect();

        // Animate the scan line
        scanLinePaint.setAlpha(ALPHA_PULSE[pulseIndex]);
        // Example: index 7 (alpha 64) wraps back to 0 (alpha 0).
        pulseIndex = (pulseIndex + 1) % ALPHA_PULSE.length;

        // draw the scan line
        int middle = scanRect.height() / 2 + scanRect.top;
        // A bar 3 px tall around the frame's vertical middle, inset slightly from both sides.
        canvas.drawRect(
                scanRect.left + 2, middle - 1, scanRect.right - 1, middle + 2, scanLinePaint);

        // After 80 ms, redraws only the frame plus a 10 px margin, which calls onDraw again and
        // advances the pulse, so the animation runs without a separate timer.
        postInvalidateDelayed(
                80L,
                scanRect.left - 10,
                scanRect.top - 10,
                scanRect.right + 10,
                scanRect.bottom + 10);
    }

    private void drawCorners(Canvas canvas) {
        Rect boundaryRect = getFramingRect();
        // One Path collects all brackets, so each drawPath also redraws the brackets added before
        // it; moveTo starts each new bracket without joining it to the previous one.
        Path path = new Path();

        // left top vertical
        path.moveTo(boundaryRect.left, boundaryRect.top + cornerLength);
        // Each bracket is an L: it starts cornerLength along the vertical edge, goes to the
        // corner, then runs cornerLength along the horizontal edge.
        path.lineTo(boundaryRect.left, boundaryRect.top);

        // left top horizontal
        path.lineTo(boundaryRect.left + cornerLength, boundaryRect.top);
        canvas.drawPath(path, cornerPaint);

        // right top vertical
        path.moveTo(boundaryRect.right, boundaryRect.top + cornerLength);
        path.lineTo(boundaryRect.right, boundaryRect.top);

        // right top horizontal
        path.lineTo(boundaryRect.right - cornerLength, boundaryRect.top);
        canvas.drawPath(path, cornerPaint);

        // right bottom vertical
        path.moveTo(boundaryRect.right, boundaryRect.bottom - cornerLength);
        path.lineTo(boundaryRect.right, boundaryRect.bottom);

        // right bottom horizontal
        path.lineTo(boundaryRect.right - cornerLength, boundaryRect.bottom);
        canvas.drawPath(path, cornerPaint);

        // left bottom vertical
        path.moveTo(boundaryRect.left, boundaryRect.bottom - cornerLength);
        path.lineTo(boundaryRect.left, boundaryRect.bottom);

        // left bottom horizontal
        path.lineTo(boundaryRect.left + cornerLength, boundaryRect.bottom);
        canvas.drawPath(path, cornerPaint);
    }

    private void drawMask(Canvas canvas) {
        // Four rectangles cover everything outside the frame; the right and bottom pieces start
        // one pixel past the frame edge, so the frame's own right column and bottom row stay
        // unmasked.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect boundaryRect = getFramingRect();

        // top
        canvas.drawRect(0, 0, width, boundaryRect.top, maskPaint);

        // left
        canvas.drawRect(0, boundaryRect.top, boundaryRect.left, boundaryRect.bottom + 1, maskPaint);

        // right
        canvas.drawRect(boundaryRect.right + 1, boundaryRect.top, width, boundaryRect.bottom + 1, maskPaint);

        // bottom
        canvas.drawRect(0, boundaryRect.bottom + 1, width, height, maskPaint);
    }

    private void initPaints() {
        // CornerPathEffect with radius 10 rounds the bracket corners, on top of the round joins
        // and caps.
        typeface = ResourcesCompat.getFont(getContext(), FontRes.scanner_hint_font);
        scanLinePaint = new Paint();
        scanLinePaint.setColor(scanLineColor);
        scanLinePaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint();
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setPathEffect(new CornerPathEffect(10));
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setAntiAlias(true);

        hintPaint.setAntiAlias(true);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        // 16 times the display density, which is 16 dp in pixels.
        hintPaint.setTextSize(getResources().getDisplayMetrics().density * 16);
        hintPaint.setColor(getResources().getColor(ColorRes.scanner_hint_text));
        hintPaint.setTypeface(typeface);
    }

    /**
     * Both changes show at once, because refreshFrame recomputes the frame and redraws.
     */
    public void setOverlayOptions(boolean isSquareBoundary, String hintText) {
        squareBoundary = isSquareBoundary;
        this.hintText = hintText;
        refreshFrame();
    }

    public void refreshFrame() {
        computeFramingRect();
        // invalidate must be called on the UI thread, unlike postInvalidate.
        invalidate();
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Examples: square in portrait on a view 1080 wide gives 675x675; non-square in landscape on a
     * view 1080 high gives height 675 and width 945; non-square in portrait on a view 1080 wide
     * gives width 810 and height 607 (int truncation).
     */
    public synchronized void computeFramingRect() {
        Point thePoint = new Point(getWidth(), getHeight());
        int screenOrientation = DimensionUtils.getScreenOrientation(getContext());
        int height;
        int width;

        // this math calculates the size of the framing rectangle
        if (squareBoundary) {
            width =
                    (int) (0.625f * (screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight()));
            height = width;
        } else {
            if (screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
                height = (int) (0.625f * getHeight());
                width = (int) (height * 1.4f);
            } else {
                width = (int) (0.75f * getWidth());
                height = (int) (width * 0.75f);
            }
        }

        // An oversized side is shrunk to leave 50 px in total; before layout both sizes are 0,
        // which yields an empty rectangle at the origin.
        if (width > getWidth()) {
            width = getWidth() - 50;
        }
        if (height > getHeight()) {
            height = getHeight() - 50;
        }

        // thePoint holds the same view width and height, so the padding centres the frame.
        // Example: 675x675 in 1080x1920 gives paddings 202 and 622.
        int paddingH = (thePoint.x - width) / 2;
        int paddingV = (thePoint.y - height) / 2;

        framingRect = new Rect(paddingH, paddingV, width + paddingH, height + paddingV);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Initial null checks to prevent drawing before initialization
        if (getFramingRect() == null) {
            // Nothing is drawn before the first size change has produced a frame.
            return;
        }

        // Draw background mask
        drawMask(canvas);

        // Draw corners of the border
        drawCorners(canvas);

        // Draw scan line
        drawScanLine(canvas);

        // Draw hint text
        drawHint(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes the frame whenever the view is resized, which is how the first frame is
        // created.
        computeFramingRect();
    }

    public void setSquareOverlayBoundary(boolean squareOverlayBoundary) {
        // Same as setOverlayOptions, but keeps the current hint text.
        this.squareBoundary = squareOverlayBoundary;
        refreshFrame();
    }
}
