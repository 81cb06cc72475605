// Stand-in for the support library's GestureDetectorCompat (android.support.v4.view), which the served
// compact calendar view calls: the served support-compat can't be linked beside AndroidX core (their
// resources clash). Only what that view uses: the platform GestureDetector behind it.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorCompat {
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
