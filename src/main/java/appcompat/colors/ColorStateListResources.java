/*
 * Resolves color state lists by resource id. On API 23 and above it delegates to the framework;
 * below that it inflates the XML itself, caching results per Context together with a snapshot of
 * the configuration, and drops a cached entry once the context's configuration no longer equals
 * that snapshot. Plain color values skip inflation and fall through to ContextCompat, as do lists
 * that fail to inflate. The cache map is guarded by one lock, and a per-thread TypedValue is
 * reused for resource type checks.
 */
package appcompat.colors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorStateListResources {

    /**
     * One TypedValue per thread, so isColorResource can reuse it without locking; getValue
     * overwrites its contents on each call.
     */
    static private final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Weak keys let an entry go once its Context is otherwise unreachable; each value maps
     * resource ids to cached lists.
     */
    private static final WeakHashMap<Context, SparseArray<CachedColorStateList>> colorStateCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    private static class CachedColorStateList {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CachedColorStateList(@NonNull ColorStateList csl, @NonNull Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }

    private static void addToCache(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CachedColorStateList> entries = colorStateCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateCache.put(context, entries);
            }
            // The configuration is copied so that the snapshot keeps its values if the context's
            // configuration object is later updated.
            entries.append(resId, new CachedColorStateList(value, new Configuration(context.getResources().getConfiguration())));
        }
    }

    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (cacheLock) {
            final SparseArray<CachedColorStateList> entries = colorStateCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CachedColorStateList entry = entries.get(resId);
                if (entry != null) {
                    // Example: a list cached in portrait no longer matches after the orientation
                    // changes to landscape, so it is removed, null is returned, and the caller
                    // inflates it again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // The configuration has changed, so the cached entry is stale
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the {@link ColorStateList} for the given resource.
     * <p>
     * On API 23 and above this is the same as calling {@link Context#getColorStateList(int)}.
     * Below that, the list is inflated from its XML and cached per context until the
     * configuration changes.
     */
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }

        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }

        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addToCache(context, resId, csl);
            return csl;
        }

        // Reached for plain colors and failed inflations; ContextCompat then resolves the id
        // through the framework.
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Delegates to the shared ResourceManagerInternal instance from AppCompat.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }


    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            // The resource is a color, not a ColorStateList
            return null;
        }
        final Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            // Inflating with the context's theme lets theme attributes inside the XML resolve.
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Runs on success and failure alike, so the parser is closed on every path.
            parser.close();
        }
    }

    /**
     * Check if a resource ID is a color, not a ColorStateList.
     */
    private static boolean isColorResource(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        r.getValue(resId, value, true);
        // True for the integer color types, for example a value such as #FF0000 in a colors file;
        // a color resource that points to an XML selector resolves to a file path string and
        // returns false, so it is inflated.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

}
