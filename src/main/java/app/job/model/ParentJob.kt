/*
 * Pairs a parent job's uid with its name and gives value equality: instances are equal when both
 * uid and name match, and hashCode combines the same two fields.
 */
package app.job.model

class ParentJob(private val uid: String, val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentJob) return false

        if (uid != other.uid) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewJobParentJob(uid=$uid, name=$name)"
    }

}
