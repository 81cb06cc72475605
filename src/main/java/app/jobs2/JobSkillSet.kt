package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.user.SkillSet
import com.google.gson.annotations.SerializedName

/**
 * Parcelable wrapper around one SkillSet read from the "skillset" key. Equality, hashing and the
 * parcel form all rest on that single field.
 */
class JobSkillSet(
    @SerializedName("skillset")
    val skillsets: SkillSet
) : Parcelable {

    /**
     * Describes the kinds of special objects contained in this Parcelable
     * instance's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        // No special objects, such as file descriptors, are declared for this parcel.
        return 0
    }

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

        if (other !is JobSkillSet)
            return false

        // Equality is delegated to SkillSet.equals, so two wrappers are equal exactly when their
        // skill sets are.
        if (skillsets != other.skillsets)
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
        // Hashes the same single field that equals compares, so equal instances always hash alike.
        var result = skillsets.hashCode()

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
        return "JobSkillSet(skillsets=$skillsets)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The SkillSet fields are written inline with no marker of their own. createFromParcel
        // must read them back with SkillSet.CREATOR from the same position.
        skillsets.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<JobSkillSet> {
        override fun createFromParcel(parcel: Parcel): JobSkillSet {
            // Mirrors writeToParcel: the whole parcel content from here on is taken as one
            // SkillSet.
            return JobSkillSet(SkillSet.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<JobSkillSet?> {
            // Used when a Parcel reads a typed array; every slot starts null until filled.
            return arrayOfNulls(size)
        }
    }
}
