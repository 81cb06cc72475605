/*
 * Keeps recent samples, as many as fit the width, and draws them as bars centred vertically.
 * setAmplitude() appends and trims, and reset() clears and redraws.
 */
package app.notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording dialog's level meter: one bar per amplitude sample, newest on the right, scaled to
 * the recorder's largest amplitude (32767).
 */
public class AudioWaveView extends View {

    private static final int MAX_AMPLITUDE = 32767;
    private static final int BAR_WIDTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] samples = new int[0];

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setAmplitude(int amplitude) {
        // At least one bar, so an unmeasured view of width 0 still keeps the newest sample.
        int bars = Math.max(1, getWidth() / BAR_WIDTH);
        // With 50 bars and 80 samples, keep is 49, so the oldest 31 drop and the new one fills
        // slot 49.
        int keep = Math.min(samples.length, bars - 1);
        int[] next = new int[keep + 1];
        System.arraycopy(samples, samples.length - keep, next, 0, keep);
        next[keep] = Math.min(amplitude, MAX_AMPLITUDE);
        samples = next;
    }

    public void reset() {
        samples = new int[0];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float left = getWidth() - samples.length * BAR_WIDTH;
        for (int sample : samples) {
            // At height 200, a sample of 16384 gives a half-height of about 50; silence still
            // draws a bar 2 px tall.
            float half = Math.max(1f, middle * sample / MAX_AMPLITUDE);
            canvas.drawRect(left, middle - half, left + BAR_WIDTH - 2, middle + half, paint);
            left += BAR_WIDTH;
        }
    }
}
