package app.jobs2

import com.google.gson.annotations.SerializedName

/**
 * Holiday entry filled from JSON. Both fields start null and stay null when the JSON lacks the
 * key.
 */
class Holiday {
    @SerializedName("date")
    var date: String? = null
        /**
         * The private setter keeps code outside this class from changing the date, which equals
         * and hashCode depend on.
         */
        private set

    @SerializedName("holiday_name")
    var holidayName: String? = null
        private set

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     *
     * The [equals] method implements an equivalence relation
     * on non-null object references:
     *
     *  * It is *reflexive*: for any non-null reference value
     * `x`, `x.equals(x)` should return
     * `true`.
     *  * It is *symmetric*: for any non-null reference values
     * `x` and `y`, `x.equals(y)`
     * should return `true` if and only if
     * `y.equals(x)` returns `true`.
     *  * It is *transitive*: for any non-null reference values
     * `x`, `y`, and `z`, if
     * `x.equals(y)` returns `true` and
     * `y.equals(z)` returns `true`, then
     * `x.equals(z)` should return `true`.
     *  * It is *consistent*: for any non-null reference values
     * `x` and `y`, multiple invocations of
     * `x.equals(y)` consistently return `true`
     * or consistently return `false`, provided no
     * information used in `equals` comparisons on the
     * objects is modified.
     *  * For any non-null reference value `x`,
     * `x.equals(null)` should return `false`.
     *
     *
     * The [Object.equals] method implements the most
     * discriminating possible equivalence relation on objects;
     * that is, for any non-null reference values `x` and `y`,
     * this method returns `true` if and only
     * if `x` and `y` refer to the same object
     * (`x == y` has the value `true`).
     *
     *
     * Note that it is generally necessary to override the `hashCode`
     * method whenever this method is overridden, so as to maintain the
     * general contract for the `hashCode` method, which states
     * that equal objects must have equal hash codes.
     *
     * @param other the reference object with which to compare.
     *
     * @return `true` if this object is the same as the obj
     * argument; `false` otherwise.
     *
     * @see .hashCode
     * @see HashMap
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is Holiday)
            return false

        // Both fields are compared as nullable strings, so two holidays with all fields null are
        // equal.
        if (date != other.date)
            return false

        if (holidayName != other.holidayName)
            return false

        return true
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * [HashMap].
     *
     *
     * The general contract of `hashCode` is:
     *
     *  * Whenever it is invoked on the same object more than once during
     * an execution of a Java application, the `hashCode` method
     * must consistently return the same integer, provided no information
     * used in `equals` comparisons on the object is modified.
     * This integer need not remain consistent from one execution of an
     * application to another execution of the same application.
     *  * If two objects are equal according to the `equals(Object)`
     * method, then calling the `hashCode` method on each of
     * the two objects must produce the same integer result.
     *  * It is *not* required that if two objects are unequal
     * according to the [ ][Object.equals] method, then
     * calling the `hashCode` method on each of the two objects
     * must produce distinct integer results.  However, the programmer
     * should be aware that producing distinct integer results for
     * unequal objects may improve the performance of hash tables.
     *
     *
     *
     * As much as is reasonably practical, the hashCode method defined
     * by class `Object` does return distinct integers for distinct
     * objects. (This is typically implemented by converting the internal
     * address of the object into an integer, but this implementation
     * technique is not required by the
     * Java<font size="-2">TM</font> programming language.)
     *
     * @return a hash code value for this object.
     * @see Object.equals
     * @see System.identityHashCode
     */
    override fun hashCode(): Int {
        // A null date adds 0, matching equals, which accepts a null date.
        var result = date?.hashCode() ?: 0
        // A null name adds 0, so a holiday with no name still hashes from its date alone.
        result = 31 * result + (holidayName?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns a string representation of the object. In general, the
     * `toString` method returns a string that
     * "textually represents" this object. The result should
     * be a concise but informative representation that is easy for a
     * person to read.
     * It is recommended that all subclasses override this method.
     *
     *
     * The `toString` method for class `Object`
     * returns a string consisting of the name of the class of which the
     * object is an instance, the at-sign character `@`, and
     * the unsigned hexadecimal representation of the hash code of the
     * object. In other words, this method returns a string equal to the
     * value of:
     * <blockquote>
     * <pre>
     * getClass().getName() + '@' + Integer.toHexString(hashCode())
    </pre> *
    </blockquote> *
     * @return a string representation of the object.
     */
    override fun toString(): String {
        // Fields that were never set print as "null".
        return "Holiday(date=$date, holidayName=$holidayName)"
    }
}
