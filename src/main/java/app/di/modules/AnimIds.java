/*
 * Holds one compile-time int constant, inlined into any code that reads it.
 */
package app.di.modules;

public final class AnimIds {
    public static final int ANIM_ID = 2131820556;
}
