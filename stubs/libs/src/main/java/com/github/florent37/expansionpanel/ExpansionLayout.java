// Stand-in for the expansion panel library (com.github.florent37:expansionpanel), which no registry here
// serves: only the members the app calls, with working logic.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A container that shows its content while expanded and hides it while collapsed (the start). */
public class ExpansionLayout extends FrameLayout {
    private boolean expanded;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent(expanded);
    }

    public void expand(boolean animated) {
        expanded = true;
        showContent(true);
    }

    public void collapse(boolean animated) {
        expanded = false;
        showContent(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void showContent(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
