/*
 * Builds cubic-Bezier or arbitrary-path interpolators, choosing the platform PathInterpolator on
 * API 21 and later and the package's sampling fallback below that.
 */
package compat.interpolator;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class Interpolators {
    public static Interpolator createCubic(float controlX1, float controlY1, float controlX2, float controlY2) {

        // Both branches receive the same control points, and each draws the curve from (0,0) to
        // (1,1).
        return Build.VERSION.SDK_INT >= 21 ?
                new PathInterpolator(controlX1, controlY1, controlX2, controlY2) :
                new PathInterpolatorLegacy(controlX1, controlY1, controlX2, controlY2);
    }

    public static Interpolator createFromPath(Path path) {

        // The legacy fallback samples the path once in its constructor, so later edits to path do
        // not change the returned interpolator.
        return Build.VERSION.SDK_INT >= 21 ?
                new PathInterpolator(path) :
                new PathInterpolatorLegacy(path);
    }

}
