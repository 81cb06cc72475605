/*
 * Draws a scrolling bar graph of recorded amplitudes. addAmplitude appends samples and onDraw
 * draws each one as a vertical line, 4 px apart and centred on the view's midline. onSizeChanged
 * records the size and creates the list, so samples can only be added once the view has been laid
 * out.
 */
package zuper.features.shared.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import resources.ColorRes;

import java.util.ArrayList;
import java.util.List;

public class RecorderVisualizerView extends View {
    private Paint wavePaint;
    private List<Float> amplitudes;
    private int width;
    private int height;
    int waveColor = getResources().getColor(ColorRes.visualizerWave);
    private Paint dotPaint;

    public RecorderVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(4f);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStrokeWidth(4f);

    }

    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude);
        // if we've filled the screen, remove the first amplitude
        if(amplitudes.size() * 4 >= width) {
            amplitudes.remove(0);
        }
    }

    public void clearAmplitudes() {
        amplitudes.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centerY = height / 2;
        float offsetX = 0f;
        for(Float amp : amplitudes) {
            // Raw values are divided by 100 and split evenly around the centre. For example, 5000
            // becomes a 50 px line from centerY+25 to centerY-25.
            amp = amp / 100;
            // increase x offset
            offsetX += 4f;
            // draw a line on the canvas
            canvas.drawLine(offsetX, centerY + amp / 2, offsetX, centerY - amp / 2, wavePaint);
            canvas.drawLine(10, 10, 10, 10, dotPaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        // A resize replaces the list, so samples from the previous size are discarded.
        amplitudes = new ArrayList<>(this.width / 4);
    }
}
