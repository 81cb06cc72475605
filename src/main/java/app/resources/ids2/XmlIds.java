/*
 * Holds xmlIdA as a compile-time int constant, inlined into every class that reads it.
 */
package app.resources.ids2;

public final class XmlIds {
    public static final int xmlIdA = 2132017451;
}
