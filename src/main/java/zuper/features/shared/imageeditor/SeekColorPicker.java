/*
 * Seek bar that turns its progress into a colour along a fixed gradient of eleven stops and
 * reports it to registered listeners. setUpPicker installs an internal seek listener and a
 * left-to-right GradientDrawable built from the same stops, so the track shows the colours that
 * colorAt returns. The final setter overrides reject any other listener or drawable, which keeps
 * that pairing fixed. Each progress change, touch start and touch stop is passed on to every
 * ColorChangeListener added through addListener.
 */
package zuper.features.shared.imageeditor;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import resources.AttrRes2;

import java.util.HashSet;
import java.util.Set;

public class SeekColorPicker extends AppCompatSeekBar {

  private static final int[] gradientColors = new int[]{
      0xFF000000,
      0xFF9900FF,
      0xFF0000FF,
      0xFF00FF00,
      0xFF00FFFF,
      0xFFFF0000,
      0xFFFF00FF,
      0xFFFF6600,
      0xFFFFFF00,
      0xFFFFFFFF,
      0xFF000000,
  };

  private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  private Set<ColorChangeListener> listeners;
  private GradientDrawable gradientDrawable;

  public SeekColorPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setUpPicker();
  }

  /**
   * Events are forwarded only after at least one listener has been added. The seekBar argument can
   * be cast to SeekColorPicker because this listener is the only one the overridden setter
   * accepts.
   */
  private OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (listeners != null) {
        for (ColorChangeListener listener : listeners) {
          listener.onColorChanged(((SeekColorPicker) seekBar), colorAt(progress), fromUser);
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      if (listeners != null) {
        for (ColorChangeListener listener : listeners) {
          listener.onTrackingStarted((SeekColorPicker) seekBar);
        }
      }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (listeners != null) {
        for (ColorChangeListener listener : listeners) {
          listener.onTrackingStopped((SeekColorPicker) seekBar);
        }
      }
    }
  };

  private void setUpPicker() {
    setOnSeekBarChangeListener(seekListener);
    setProgressDrawable(
        gradientDrawable
            = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
    );
    setSplitTrack(false);
    setThumb(ContextCompat.getDrawable(getContext(), AttrRes2.colorPickerThumb));
    setThumbOffset(0);
  }

  private int colorAt(int progress) {
    final float max = getMax();
    // The stops are spaced evenly over 0..max. With max 100 and 11 stops the increment is 10, so
    // progress 35 gives position 3.5 and a halfway blend of stops 3 and 4.
    final float increment = max / (gradientColors.length - 1);
    float position = progress / increment;
    final int floor = (int) position;

    // At progress == max the position is exactly the last index, and floor + 1 would run past the
    // array, so the last stop is returned directly.
    if (floor == gradientColors.length - 1) {
      return gradientColors[gradientColors.length - 1];
    }
    return (int) argbEvaluator.evaluate(position % 1, gradientColors[floor], gradientColors[floor + 1]);
  }

  public void addListener(ColorChangeListener listener) {
    // The set is created lazily. A HashSet ignores a listener added twice and notifies listeners
    // in no fixed order.
    if (listeners == null) {
      listeners = new HashSet<>();
    }
    listeners.add(listener);
  }

  public int getColor() {
    return colorAt(getProgress());
  }

  @Override
  public final void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    // Any listener other than the internal one is silently ignored; callers must use addListener
    // instead.
    if (l != this.seekListener) {
      return;
    }
    super.setOnSeekBarChangeListener(l);
  }

  @Override
  public final void setProgressDrawable(Drawable d) {
    if (d != this.gradientDrawable) {
      return;
    }
    super.setProgressDrawable(d);
  }

  public interface ColorChangeListener {
    void onColorChanged(SeekColorPicker picker, int color, boolean fromUser);
    void onTrackingStarted(SeekColorPicker picker);
    void onTrackingStopped(SeekColorPicker picker);
  }
}
