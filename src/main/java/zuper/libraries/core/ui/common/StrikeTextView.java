/*
 * A text view that can show a diagonal line through its text. onDraw paints the text and then a
 * line with strikePaint. setTextStriked turns the line on or off by changing that paint's color
 * and width, then invalidates so the view redraws.
 */
package zuper.libraries.core.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.includes.AppColors;
import app.includes.DimenIds;

public class StrikeTextView extends AppCompatTextView {

  private Paint strikePaint;
  private int strikeColor;

  public StrikeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  private void initPaint(Context context) {
    strikeColor = context.getResources().getColor(AppColors.strikeLine);
    strikePaint = new Paint();
    strikePaint.setColor(strikeColor);
    strikePaint.setStrokeWidth(getResources().getDimension(DimenIds.dimenTwo));
    // Starts unstruck, so a new view shows no visible line until setTextStriked(true) is called.
    setTextStriked(false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The line is always drawn, and when unstruck it is invisible only because its paint is
    // transparent. It runs from the bottom-left to the top-right: a 200 by 50 view gets a line
    // from (0,50) to (200,0).
    canvas.drawLine(0, getHeight(), getWidth(), 0, strikePaint);
  }

  public void setTextStriked(boolean isStriked) {
    if (!isStriked) {
      strikeColor = getResources().getColor(android.R.color.transparent);
      strikePaint.setColor(strikeColor);
      strikePaint.setStrokeWidth(getResources().getDimension(DimenIds.dimenOne));
    } else {
      // Copies the text color at call time, so a later text color change leaves the line's color
      // unchanged until this is called again.
      strikeColor = getCurrentTextColor();
      strikePaint.setColor(strikeColor);
      strikePaint.setStrokeWidth(getResources().getDimension(DimenIds.dimenTwo));
    }
    invalidate();
  }
}
