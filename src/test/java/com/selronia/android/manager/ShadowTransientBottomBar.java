package com.selronia.android.manager;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A snackbar shown while another is up waits for that one to leave (a 250 ms exit), held meanwhile only by Material's
 * manager, through a weak reference, where the screen lets its snackbar go after show(): a garbage collection in those
 * 250 ms drops it, and it never shows. A phone seldom collects then; the test JVM, with its threads and the stand-in's, now
 * and then does. The tests' device keeps each snackbar shown until the test ends.
 */
@Implements(value = BaseTransientBottomBar.class, isInAndroidSdk = false)
public class ShadowTransientBottomBar {
    private static final List<Object> shown = new ArrayList<>();
    @RealObject private BaseTransientBottomBar<?> bar;

    @Implementation
    public void show() {
        shown.add(bar);
        reflector(Bar.class, bar).show();
    }

    @Resetter
    public static void reset() {
        shown.clear();
    }

    @ForType(BaseTransientBottomBar.class)
    interface Bar {
        @Direct
        void show();
    }
}
