package animation;

import androidx.annotation.Nullable;
import com.airbnb.lottie.value.LottieFrameInfo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Supplies a value for an animated property.
 */
public class ValueCallback<T> {

  protected @Nullable T value = null;

  /**
   * One frame-data object is reused for every call. Its contents are overwritten on the next call,
   * so getValue should not hold on to it.
   */
  private final LottieFrameInfo<T> lerpData = new LottieFrameInfo<>();

  private @Nullable BaseKeyframeAnimation<?, ?> animation;

  /**
   * Creates a callback that returns the given static value.
   */
  public ValueCallback(@Nullable T value) {
    this.value = value;
  }

  /**
   * Creates a callback without a value; override {@link #getValue(LottieFrameInfo)} to supply one.
   */
  public ValueCallback() {

  }

  /**
   * Returns the property value for the given frame data. Returns the stored value unless
   * overridden.
   */
  @Nullable public T getValue(LottieFrameInfo<T> queryFilter) {
    // Null when the callback was built without a value and this method is not overridden.
    return value ;
  }

  /**
   * Fills the shared frame data with the given values and passes it to
   * {@link #getValue(LottieFrameInfo)}.
   */
  public final T getInterpolatedValue(float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgress,
      float overallProgress) {

    // set fills the shared object in place and returns it, so no allocation happens per frame.
    return getValue(lerpData
        .set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
            interpolatedKeyframeProgress, overallProgress));
  }

  public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
