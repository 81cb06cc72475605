// Stand-in for the swipe-reveal row's state keeper (com.chauthai.swipereveallayout), which no registry here
// serves: only the members the app calls. Keeps each row's open state by the row's key across rebinding, and
// with openOnlyOne closes the other rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openKeys = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String key) {
        layouts.values().remove(layout);
        layouts.put(key, layout);
        layout.openListener = opened -> {
            if (openOnlyOne) {
                for (String other : new HashSet<>(openKeys)) {
                    if (!other.equals(key)) {
                        closeLayout(other);
                    }
                }
            }
            openKeys.add(key);
        };
        if (openKeys.contains(key)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeLayout(String key) {
        openKeys.remove(key);
        SwipeRevealLayout layout = layouts.get(key);
        if (layout != null) {
            layout.close(true);
        }
    }
}
