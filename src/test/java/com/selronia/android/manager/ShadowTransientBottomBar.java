package com.selronia.android.manager;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A snackbar shown while another is up waits for that one to leave (a 250 ms exit), held meanwhile only by Material's
 * manager, through a weak reference, where the screen lets its snackbar go after show(): a garbage collection in those
 * 250 ms drops it, and it never shows. A phone seldom collects then; the test JVM, with its threads and the stand-in's, now
 * and then does. The tests' device holds each snackbar asked to show until the test ends: Reset, named in
 * META-INF/services, clears the list then (Robolectric resets through ShadowProviders alone, and the tests' build,
 * without annotation processing, generates none).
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

    public static class Reset implements ShadowProvider {
        @Override
        public void reset(ClassTracker classTracker) {
            shown.clear();
        }

        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return List.of();
        }
    }

    @ForType(BaseTransientBottomBar.class)
    interface Bar {
        @Direct
        void show();
    }
}
