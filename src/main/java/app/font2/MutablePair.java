package app.font2;

import androidx.core.util.Pair;

/**
 * Custom Pair.
 */
public class MutablePair<T> {
    /**
     * The first element of this <code>Pair</code>.
     */
    T first;

    /**
     * The second element of this <code>Pair</code>.
     */
    T second;

    /**
     * Compare two objects for equality, returning true if they are logically
     * equal.
     *
     * @param a first object to compare
     * @param b second object to compare
     * @return if the two objects are equal.
     */
    private static boolean objectsEqual(Object a, Object b) {
        // The a == b test also makes two nulls equal.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Set the value of this Pair.
     *
     * @param first  the new first object in the Pair
     * @param second the new second object in the Pair
     */
    public void set(T first, T second) {
        // Replaces both elements together. The fields are package-visible, so code in this package
        // can also write them directly.
        this.first = first;
        this.second = second;
    }


    @Override
    public boolean equals(Object o) {
        // Compares against another MutablePair.
        if (!(o instanceof MutablePair))
            return false;
        MutablePair<?> p = (MutablePair<?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }


    @Override
    public int hashCode() {
        // XOR is symmetric, so (a, b) and (b, a) hash the same. A null element counts as 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }


    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
