/*
 * Loads typefaces from the app's assets and caches them at two levels: raw typefaces by family
 * name, and styled typefaces by family and style pair. getTypeface checks the styled cache first,
 * then loads or reuses the raw typeface and derives the bold or italic variant from the style
 * text. The AssetManager comes from the context of the View passed in as the drawable callback.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import logging.Logger;

import com.airbnb.lottie.FontAssetDelegate;

import app.font2.MutablePair;

import java.util.HashMap;
import java.util.Map;

public class FontAssetLoader {
    private final MutablePair<String> keyCache = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceByName = new HashMap<>();
    private final AssetManager assets;

    private String fileExtension = ".ttf";

    /**
     * When the callback is not a View there is no context to read assets from, so a warning is
     * logged and assets stays null.
     */
    public FontAssetLoader(Drawable.Callback callback, FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View) callback).getContext().getAssets();
    }

    private Typeface fetchTypeface(String typefaceName) {
        Typeface typeface = typefaceByName.get(typefaceName);
        if (typeface != null) {
            return typeface;
        }
        // For example, family Roboto resolves to the asset path fonts/Roboto.ttf.
        String filename = "fonts/" + typefaceName + fileExtension;
        typeface = Typeface.createFromAsset(assets, filename);
        typefaceByName.put(typefaceName, typeface);
        return typeface;
    }

    /**
     * Matching is by case-sensitive substring: "Bold Italic" gives BOLD_ITALIC, "SemiBold" gives
     * BOLD, and "bold" stays NORMAL. A typeface that already has the wanted style is returned
     * unchanged.
     */
    private Typeface applyStyle(Typeface typeface, final String style) {
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int typefaceStyle = Typeface.NORMAL;
        if (italic && bold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (bold) {
            typefaceStyle = Typeface.BOLD;
        }
        return typeface.getStyle() == typefaceStyle ? typeface : Typeface.create(typeface, typefaceStyle);
    }


    public Typeface getTypeface(String fontFamily, String style) {
        keyCache.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(keyCache);
        if (typeface != null) {
            return typeface;
        }
        Typeface typeface1 = fetchTypeface(fontFamily);
        typeface1 = applyStyle(typeface1, style);
        typefaceByKey.put(keyCache, typeface1);
        return typeface1;
    }

    public void setDelegate(FontAssetDelegate delegate) {

    }
}
