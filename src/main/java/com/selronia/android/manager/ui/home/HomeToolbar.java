package com.selronia.android.manager.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The home screen's toolbar: it opens the drawer it sits in, and its search (an expandable action
 * view) can be asked about and closed.
 */
public class HomeToolbar extends MaterialToolbar {

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDrawer() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof DrawerLayout) {
                ((DrawerLayout) parent).openDrawer(GravityCompat.START);
                return;
            }
        }
    }

    public boolean isSearchOpen() {
        return hasExpandedActionView();
    }

    public void closeSearch() {
        collapseActionView();
    }
}
