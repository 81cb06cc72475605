/*
 * Approximates an interpolation curve by sampling a Path into parallel x and y arrays at
 * construction. getInterpolation then binary-searches the x samples and interpolates linearly
 * between the two neighbours. The cubic constructor builds a Bezier from (0,0) to (1,1) and
 * delegates to the path constructor, so both share one sampling step. The arrays are final and
 * only written during construction.
 */
package compat.interpolator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathInterpolatorLegacy implements Interpolator {

    /**
     * Spacing between samples, measured along the path's arc length rather than along x.
     */
    private static final float PRECISION = 0.002f;

    private final float[] xs;
    private final float[] ys;

    PathInterpolatorLegacy(float controlX1, float controlY1, float controlX2, float controlY2) {

        this(createCubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    private static Path createCubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {

        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1,1);

        return path;
    }

    PathInterpolatorLegacy(Path path) {

        // Measure the total length of path:
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();

        // For the straight curve (0,0,1,1) the length is about 1.414, giving 707 + 1 = 708
        // samples; the +1 covers the end point.
        int numPoints = (int)(length / PRECISION) + 1;

        xs = new float[numPoints];
        ys = new float[numPoints];

        float[] position = new float[2];

        for (int i = 0; i < numPoints; i++) {
            // Distances run evenly from 0 for the first sample to the full length for the last, so
            // both endpoints are recorded.
            float distance = (i * length) / (numPoints - 1);
            measure.getPosTan(distance, position, null);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float v) {

        // Inputs outside the open range (0, 1) are clamped without searching.
        if (v <= 0.0f) {
            return 0.0f;
        } else if (v >= 1.0f) {
            return 1.0f;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Relies on xs being non-decreasing; the loop stops once the two indices are adjacent,
        // bracketing v.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (v < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Two samples with the same x would divide by zero, so the lower sample's y is returned
        // instead.
        if (xRange == 0) {
            return ys[startIndex];
        }

        float tInRange = v - xs[startIndex];
        // Example: xs 0.40 and 0.44 with ys 0.30 and 0.38 and v 0.41 give a fraction of 0.25 and a
        // result of 0.30 + 0.25 * 0.08 = 0.32.
        float fraction = tInRange / xRange;

        float startY = ys[startIndex];
        float endY = ys[endIndex];
        return startY + (fraction * (endY - startY));
    }
}
