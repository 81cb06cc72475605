package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.common.JsonParcelSerializer
import app.master.FormOriginalTemplate
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Form field definition read from JSON and passed between components as a Parcelable. equals,
 * hashCode, toString and the parcel form each cover all sixteen constructor fields, so a new field
 * must be added to all four.
 */
class CheckList(
    @SerializedName("_id")
    val id: String,
    @SerializedName("field_name")
    val fieldName: String,
    @SerializedName("field_type")
    val fieldType: String?,
    @SerializedName("field_description")
    val fieldDescription: String?,
    @SerializedName("field_placeholder")
    val fieldPlaceholder: String?,
    @SerializedName("is_required")
    val isRequired: Boolean,
    @SerializedName("field_options")
    val fieldOptions: MutableList<String>?,
    @SerializedName("is_dependent")
    val isDependent: Boolean,
    @SerializedName("dependent_on")
    val dependentOn: String?,
    @SerializedName("dependent_options")
    val dependentOptions: MutableList<String>?,
    @SerializedName("original_template")
    val originalTemplate: FormOriginalTemplate,
    @SerializedName("lookup_module")
    val moduleName: String?,
    @SerializedName("module")
    val moduleNameForView: String?,
    @SerializedName("meta_data")
    private val metaData: JsonObject?,
    @SerializedName("min_value")
    val minValue: Double?,
    @SerializedName("max_value")
    val maxValue: Double?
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

        if (other !is CheckList)
            return false

        if (id != other.id)
            return false

        if (fieldName != other.fieldName)
            return false

        if (fieldType != other.fieldType)
            return false

        if (fieldDescription != other.fieldDescription)
            return false

        if (fieldPlaceholder != other.fieldPlaceholder)
            return false

        if (isRequired != other.isRequired)
            return false

        // Lists are compared element by element in order, so the same options in another order are
        // not equal.
        if (fieldOptions != other.fieldOptions)
            return false

        if (isDependent != other.isDependent)
            return false

        if (dependentOn != other.dependentOn)
            return false

        if (dependentOptions != other.dependentOptions)
            return false

        if (originalTemplate != other.originalTemplate)
            return false

        if (moduleName != other.moduleName)
            return false

        if (moduleNameForView != other.moduleNameForView)
            return false

        if (metaData != other.metaData)
            return false

        if (minValue != other.minValue)
            return false

        if (maxValue != other.maxValue)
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
        // Combines the fields in the same order as equals with the multiplier 31; null fields add
        // 0, booleans add 1 or 0. E.g. with two fields the result is 31 * id.hashCode() +
        // fieldName.hashCode(). Int overflow simply wraps.
        var result = id.hashCode()
        result = 31 * result + fieldName.hashCode()
        result = 31 * result + (fieldType?.hashCode() ?: 0)
        result = 31 * result + (fieldDescription?.hashCode() ?: 0)
        result = 31 * result + (fieldPlaceholder?.hashCode() ?: 0)
        result = 31 * result + (if (isRequired) 1 else 0)
        result = 31 * result + (fieldOptions?.hashCode() ?: 0)
        result = 31 * result + (if (isDependent) 1 else 0)
        result = 31 * result + (dependentOn?.hashCode() ?: 0)
        result = 31 * result + (dependentOptions?.hashCode() ?: 0)
        result = 31 * result + originalTemplate.hashCode()
        result = 31 * result + (moduleName?.hashCode() ?: 0)
        result = 31 * result + (moduleNameForView?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (minValue?.hashCode() ?: 0)
        result = 31 * result + (maxValue?.hashCode() ?: 0)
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
        return "CheckList(id=$id, fieldName=$fieldName, fieldType=$fieldType, fieldDescription=$fieldDescription, fieldPlaceholder=$fieldPlaceholder," +
                " isRequired=$isRequired, fieldOptions=$fieldOptions, isDependent=$isDependent, dependentOn=$dependentOn, dependentOptions=$dependentOptions," +
                " originalTemplate=$originalTemplate, moduleName=$moduleName, moduleNameForView=$moduleNameForView, metaData=$metaData, " +
                "minValue=$minValue, maxValue=$maxValue)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel carries no field names, so every write here must match the read in
        // createFromParcel in the same order and with the same type.
        dest.writeString(id)
        dest.writeString(fieldName)
        dest.writeString(fieldType)
        dest.writeString(fieldDescription)
        dest.writeString(fieldPlaceholder)
        // Booleans travel as ints 1 or 0 and are read back as true for any nonzero value.
        dest.writeInt(if (isRequired) 1 else 0)
        // A null list is written as a marker, and createStringArrayList turns that marker back
        // into null.
        dest.writeStringList(fieldOptions)
        dest.writeInt(if (isDependent) 1 else 0)
        dest.writeString(dependentOn)
        dest.writeStringList(dependentOptions)
        // The template writes its own fields inline. FormOriginalTemplate.CREATOR reads them back
        // at this same position.
        originalTemplate.writeToParcel(dest, flags)
        dest.writeString(moduleName)
        dest.writeString(moduleNameForView)
        // Paired with JsonParcelSerializer.read at the same position in createFromParcel.
        with(JsonParcelSerializer) { metaData.write(dest, flags) }

        // Nullable doubles are written as a presence flag, followed by the value only when
        // present. E.g. null is written as [0], and 2.5 as [1, 2.5].
        if (minValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minValue)
        }

        if (maxValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxValue)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckList> {
        override fun createFromParcel(parcel: Parcel): CheckList {
            return CheckList(
                id = parcel.readString()!!,
                fieldName = parcel.readString()!!,
                fieldType = parcel.readString(),
                fieldDescription = parcel.readString(),
                fieldPlaceholder = parcel.readString(),
                isRequired = parcel.readInt() != 0,
                fieldOptions = parcel.createStringArrayList(),
                isDependent = parcel.readInt() != 0,
                dependentOn = parcel.readString(),
                dependentOptions = parcel.createStringArrayList(),
                originalTemplate = FormOriginalTemplate.CREATOR.createFromParcel(parcel),
                moduleName = parcel.readString(),
                moduleNameForView = parcel.readString(),
                metaData = JsonParcelSerializer.create(parcel),
                minValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                maxValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CheckList?> {
            // Used when a Parcel reads a typed array; every slot starts null until filled.
            return arrayOfNulls(size)
        }
    }
}
