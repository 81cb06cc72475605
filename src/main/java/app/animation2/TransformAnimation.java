/*
 * Turns the optional anchor point, position, scale, rotation, skew, skew angle and opacity parts
 * of a TransformData into keyframe animations, then composes their current values into one Matrix.
 * Callers register the parts with a layer and a listener, move them together through setProgress,
 * and read getMatrix or getMatrixForRepeater after each change. applyValueCallback attaches a
 * callback to a part, creating a StaticAnimation or single-keyframe part when the data had none.
 * Both matrix methods reset and return the same matrix field, so each call overwrites the previous
 * result.
 */
package app.animation2;

import android.graphics.Matrix;
import android.graphics.PointF;

import animation.Keyframe;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.ScaleXY;
import animation.ValueCallback;
import com.airbnb.lottie.LottieProperty;
import animatable.TransformData;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public class TransformAnimation {
    /**
     * Shared output of getMatrix and getMatrixForRepeater; a caller that needs to keep a result
     * must copy it before the next call.
     */
    private final Matrix matrix;

    /**
     * A part stays null when the TransformData lacks it, until applyValueCallback creates one; the
     * matrix methods then leave that part out.
     */
    private BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    private BaseKeyframeAnimation<?, PointF> position;
    private BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    private BaseKeyframeAnimation<Float, Float> rotation;
    /**
     * Skew and skew angle are held as FloatKeyframeAnimation because getMatrix reads them through
     * getFloatValue; the constructor casts whatever createAnimation returns.
     */
    private FloatKeyframeAnimation skew;
    private FloatKeyframeAnimation skewAngle;
    private BaseKeyframeAnimation<Integer, Integer> opacity;
    private BaseKeyframeAnimation<?, Float> startOpacity;
    private BaseKeyframeAnimation<?, Float> endOpacity;

    //region skew helper stuff
    private Matrix skewRotationMatrix;
    /**
     * Shear along one axis, built from the tangent of the skew value; skewRotationMatrix and
     * skewMatrix rotate into and out of the skew-angle direction around it.
     */
    private Matrix skewTiltMatrix;
    private Matrix skewMatrix;
    /**
     * Scratch array of the nine Matrix cells, refilled for each of the three skew matrices in
     * turn.
     */
    private float[] matrixValues;
    //endregion

    public TransformAnimation(TransformData transform) {
        this.matrix = new Matrix();

        anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
        position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
        // The skew helper matrices and value array are allocated only when skew exists, here or
        // when applyValueCallback adds it, because getMatrix touches them only inside its skew branch.
        if (skew != null) {
            skewRotationMatrix = new Matrix();
            skewTiltMatrix = new Matrix();
            skewMatrix = new Matrix();
            matrixValues = new float[9];
        } else {
            skewRotationMatrix = null;
            skewTiltMatrix = null;
            skewMatrix = null;
            matrixValues = null;
        }
        skewAngle = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();
        // Opacity has no else branch, so when absent it keeps the field default of null, like the
        // other missing parts.
        if (transform.getOpacity() != null) {
            opacity = transform.getOpacity().createAnimation();
        }
        if (transform.getStartOpacity() != null) {
            startOpacity = transform.getStartOpacity().createAnimation();
        }
        else {
            startOpacity = null;
        }
        if (transform.getEndOpacity() != null) {
            endOpacity = transform.getEndOpacity().createAnimation();
        }
        else {
            endOpacity = null;
        }
    }

    /**
     * Zeroes all nine cells so that only the cells set afterwards are nonzero. Needs matrixValues,
     * which exists only when skew exists.
     */
    private void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0f;
        }
    }

    /**
     * Passes all nine parts, null ones included, to the layer; parts created later by
     * applyValueCallback reach the layer only if this is called again afterwards.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
    }

    /**
     * Adds the same listener to every non-null part, so a change in any one reports through it;
     * parts made later by applyValueCallback get no listener from here.
     */
    public void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Attaches callback to the part named by property and returns true, or returns false for a
     * property it does not handle. A missing part is created as a StaticAnimation holding a
     * neutral value (origin point, default ScaleXY, zero rotation, opacity 100), so the callback
     * alone decides the result. Position X and Y callbacks are taken only when position is a
     * PositionKeyframeAnimation; otherwise those properties go on down the chain.
     */
    public <T> boolean applyValueCallback(T property, ValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new StaticAnimation<>((ValueCallback<PointF>) callback, new PointF());
            } else {
                anchorPoint.setValueCallback((ValueCallback<PointF>) callback);
            }
        }
        else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new StaticAnimation<>((ValueCallback<PointF>) callback, new PointF());
            } else {
                position.setValueCallback((ValueCallback<PointF>) callback);
            }
        }
        else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof PositionKeyframeAnimation) {
            ((PositionKeyframeAnimation)position).setXValueCallback((ValueCallback<Float>) callback);
        }
        else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof PositionKeyframeAnimation) {
            ((PositionKeyframeAnimation)position).setYValueCallback((ValueCallback<Float>) callback);
        }
        else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new StaticAnimation<>((ValueCallback<ScaleXY>) callback, new ScaleXY());
            } else {
                scale.setValueCallback((ValueCallback<ScaleXY>) callback);
            }
        }
        else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                rotation = new StaticAnimation<>((ValueCallback<Float>) callback, 0f);
            } else {
                rotation.setValueCallback((ValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity = new StaticAnimation<>((ValueCallback<Integer>) callback, 100);
            } else {
                opacity.setValueCallback((ValueCallback<Integer>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                startOpacity = new StaticAnimation<>((ValueCallback<Float>) callback, 100f);
            } else {
                startOpacity.setValueCallback((ValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                endOpacity = new StaticAnimation<>((ValueCallback<Float>) callback, 100f);
            } else {
                endOpacity.setValueCallback((ValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_SKEW) {
            if (skew == null) {
                // A single keyframe at 0 gives the value callback something to replace; the helper
                // matrices and array are made here too because getMatrix's skew branch writes into
                // them.
                skew = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
                skewRotationMatrix = new Matrix();
                skewTiltMatrix = new Matrix();
                skewMatrix = new Matrix();
                matrixValues = new float[9];
            }
            skew.setValueCallback((ValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAngle == null) {
                skewAngle = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
            }
            skewAngle.setValueCallback((ValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Builds the matrix with pre-operations, so points are transformed in the reverse of the
     * code's order: first shifted by minus the anchor point, then scaled, skewed, rotated, and
     * finally translated by position. Each step whose value is neutral (zero offset, zero
     * rotation, unit scale) is skipped, which gives the same matrix as applying it.
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = this.position.getValue();
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotation != null) {
            float rotation;
            // A StaticAnimation yields its Float through getValue; any other rotation part must be
            // a FloatKeyframeAnimation for this cast to hold.
            if (this.rotation instanceof StaticAnimation) {
                rotation = this.rotation.getValue();
            } else {
                rotation = ((FloatKeyframeAnimation)this.rotation).getFloatValue();
            }

            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }
        if (skew != null) {
            // angle and angleS are the cosine and sine of (90 minus the skew angle) degrees; with
            // skewAngle null they take 0 and 1, the same as a skew angle of 0, where cos 90 is 0
            // and sin 90 is 1.
            float angle = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90f));
            float angleS = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90f));
            // angleCub is the shear factor, the tangent of the skew in degrees; a skew of 45 gives
            // 1, so a point at x = 1, y = 0 moves to y = 1.
            float angleCub = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // First matrix has cells [angle, angleS; -angleS, angle], the transpose and so the
            // inverse of the rotation built third, since angle squared plus angleS squared is 1;
            // MPERSP_2 is set to 1 in each because the reset zeroes it too.
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_X] = angleS;
            matrixValues[Matrix.MSKEW_Y] = -angleS;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewRotationMatrix.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = 1f;
            matrixValues[Matrix.MSKEW_Y] = angleCub;
            matrixValues[Matrix.MSCALE_Y] = 1f;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewTiltMatrix.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_Y] = angleS;
            matrixValues[Matrix.MSKEW_X] = -angleS;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewMatrix.setValues(matrixValues);

            // skewTiltMatrix becomes tilt times rotation, then skewMatrix becomes back-rotation
            // times that, so points rotate into the skew direction, shear, and rotate back before
            // joining the main matrix.
            skewTiltMatrix.preConcat(skewRotationMatrix);
            skewMatrix.preConcat(skewTiltMatrix);
            matrix.preConcat(skewMatrix);
        }
        if (scale != null) {
            ScaleXY scale = this.scale.getValue();
            if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
                matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }
        if (anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.getValue();
            if (anchorPoint.x != 0 || anchorPoint.y != 0) {
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }

        return matrix;
    }

    /**
     * Builds the transform for one repeater copy scaled by amount: position times amount, each
     * scale factor raised to the power amount, and rotation times amount around the anchor point.
     * With position (10, 0), scale 2 and amount 3, the copy moves by (30, 0) and scales by 8. Skew
     * and the anchor translation are left out, and each remaining step applies only when its part
     * exists.
     */
    public Matrix getMatrixForRepeater(float amount) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();

        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            double amountScaleX = Math.pow(scale.getScaleX(), amount);
            double amountScaleY = Math.pow(scale.getScaleY(), amount);
            matrix.preScale((float) amountScaleX, (float) amountScaleY);
        }
        if (rotation != null) {
            // Read through getValue for every rotation part, unlike getMatrix, which uses
            // getFloatValue for keyframe rotation.
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            matrix.preRotate(rotation * amount, anchorPoint == null ? 0f : anchorPoint.x,
                    anchorPoint == null ? 0f : anchorPoint.y);
        }
        return matrix;
    }

    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Moves every non-null part to the same progress, so a later matrix or opacity read reflects
     * one point in time.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
