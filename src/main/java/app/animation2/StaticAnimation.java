/*
 * Supplies an animation value with no keyframes: every read goes to the value callback, which is
 * handed one fixed value as both start and end. Progress is only stored, and listeners are
 * notified only once a callback is set.
 */
package app.animation2;

import animation.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import animation.ValueCallback;

import java.util.Collections;

public class StaticAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final A value;

    public StaticAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticAnimation(ValueCallback<A> valueCallback, A value) {
        //noinspection unchecked
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    /**
     * Passes 0 as both frame times and the stored progress for all three progress arguments; with
     * the one-argument constructor the fixed value is null.
     */
    @Override
    public A getValue() {
        //noinspection ConstantConditions
        return valueCallback.getInterpolatedValue(0f, 0f, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    float getEndProgress() {
        return 1f;
    }
}
