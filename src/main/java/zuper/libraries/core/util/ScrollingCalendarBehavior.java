/*
 * An AppBarLayout behavior whose onInterceptTouchEvent always returns false, so it never claims
 * touch events from the coordinator. The (Context, AttributeSet) constructor lets it be named in
 * layout XML.
 */
package zuper.libraries.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingCalendarBehavior extends AppBarLayout.Behavior {

  public ScrollingCalendarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
    return false;
  }
}
