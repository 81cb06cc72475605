/*
 * Holds drawableIdA, an int constant that javac copies into every class reading it.
 */
package app.resources.ids2;

public final class DrawableIds {
    public static final int drawableIdA = 2130968960;
}
