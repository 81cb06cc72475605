/*
 * Represents one segment of an animated value: start and end values, the frames they sit on, and
 * either one interpolator or separate x and y interpolators. Frame positions are turned into
 * progress fractions of the owning composition. Each progress value is computed on first request
 * and cached in a field, and getEndProgress builds on getStartProgress. The boxed start and end
 * values are likewise unboxed once into float or int caches. Without a composition a keyframe
 * always spans progress 0 to 1.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A keyframe of an animation: start and end values and frames, with optional interpolators.
 */
public class Keyframe<T> {
  private final com.airbnb.lottie.LottieComposition composition;
  @Nullable public final T startValue;
  /**
   * Unlike startValue, endValue and endFrame can be reassigned after construction. Do that before
   * the first getEndValueFloat, getEndValueInt or getEndProgress call, because those results are
   * cached and not recomputed.
   */
  @Nullable public T endValue;
  @Nullable public final Interpolator interpolator;
  @Nullable public final Interpolator xInterpolator;
  @Nullable public final Interpolator yInterpolator;
  public final float startFrame;
  @Nullable public Float endFrame;
  @Nullable public PointF pathCp1 = null;
  @Nullable public PointF pathCp2 = null;

  // Sentinel values marking caches that have not been filled yet.
  private float cachedStartValueFloat = -3.9876458E06F;
  private float cachedEndValueFloat = -3.9876458E06F;
  private int cachedStartValueInt = 784923401;
  private int cachedEndValueInt = 784923401;

  /**
   * Float.MIN_VALUE marks a progress not computed yet; it is the smallest positive float, not a
   * negative number.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public Keyframe(
      @Nullable com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(
          @Nullable com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
          @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator,
          float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(
      @Nullable com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
      @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Wraps a constant: start and end values are the same object. With no composition the progress
   * range is 0 up to but not including 1, and containsFrame accepts values in that range.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean containsFrame(float frame) {
    // Half-open range: a value equal to the end progress is excluded, leaving a shared boundary to
    // the following keyframe.
    return frame >= getStartProgress() && frame < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // Example: a composition starting at frame 0 and lasting 100 frames, with a keyframe from
        // frame 20 to 50, gives start progress 0.2, plus 30 / 100, for 0.5.
        float duration = endFrame - startFrame;
        float durationFrames = duration / composition.getDurationFrames();
        endProgress = getStartProgress() + durationFrames;
      }
    }

    return endProgress;
  }

  public float getEndValueFloat() {
    if (cachedEndValueFloat == -3.9876458E06F) {
      // The cast and unboxing throw ClassCastException when T is not Float and
      // NullPointerException when endValue is null.
      cachedEndValueFloat = (Float) endValue;
    }

    return cachedEndValueFloat;
  }

  public int getEndValueInt() {
    if (cachedEndValueInt == 784923401) {
      cachedEndValueInt = (Integer) endValue;
    }

    return cachedEndValueInt;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Offset from the composition's first frame, divided by its length. A composition starting
      // at frame 10 and lasting 100 frames puts a keyframe at frame 30 at 0.2.
      startProgress = (startFrame - composition.getStartFrame())
          / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getStartValueFloat() {
    if (cachedStartValueFloat == -3.9876458E06F) {
      cachedStartValueFloat = (Float) startValue;
    }

    return cachedStartValueFloat;
  }

  public int getStartValueInt() {
    if (cachedStartValueInt == 784923401) {
      cachedStartValueInt = (Integer) startValue;
    }

    return cachedStartValueInt;
  }

  public boolean hasNoInterpolator() {
    // True only when none of the three interpolators is set, whichever constructor was used.
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override @NonNull public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
