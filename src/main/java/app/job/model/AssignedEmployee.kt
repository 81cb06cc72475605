/*
 * Holds one employee assigned to a job, with name, image, user uid, email and team summary, and
 * gives it value equality across all six fields.
 */
package app.job.model

import model.course.TeamSummary

class AssignedEmployee(
        val firstName: String,
        val lastName: String?,
        val image: String?,
        val userUid: String,
        val email: String,
        val teamSummaryEntity: TeamSummary
) {

    /**
     * Gets the full name of an employee
     * @return employee's fullName
     */
    fun getFullName(): String {
        // A null or empty lastName yields firstName alone, so ("Ann", "") gives "Ann" and ("Ann",
        // "Lee") gives "Ann Lee".
        return if (lastName.isNullOrEmpty()) firstName else "$firstName $lastName"
    }

    /**
     * Equal only when every field matches; teamSummaryEntity is compared by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignedEmployee) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (image != other.image) return false
        if (userUid != other.userUid) return false
        if (email != other.email) return false
        if (teamSummaryEntity != other.teamSummaryEntity) return false

        return true
    }

    /**
     * Uses the same six fields as equals, so equal instances hash alike; a null lastName or image
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + userUid.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + teamSummaryEntity.hashCode()
        return result
    }


    override fun toString(): String {
        return "NewJobAssignedEmployee(firstName=$firstName, lastName=$lastName, image=$image, userUid=$userUid, email=$email, teamSummaryEntity=$teamSummaryEntity)"
    }


}
