/*
 * Holds one job template as Gson deserializes it from the keys named in each @SerializedName, with
 * value-based equals, hashCode and toString over all five properties.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

class JobTemplate {
    /**
     * templateName and templateUid are lateinit, so until Gson or a caller sets both, equals,
     * hashCode and toString throw UninitializedPropertyAccessException.
     */
    @SerializedName("template_name")
    lateinit var templateName: String

    @SerializedName("job_category")
    var jobCategory: JobCategory? = null

    @SerializedName("template_description")
    var templateDescription: String? = null

    @SerializedName("template")
    var template: String? = null

    @SerializedName("template_uid")
    lateinit var templateUid: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobTemplate) return false

        if (templateName != other.templateName) return false
        // Compared with ==, so this defers to JobCategory's own equals.
        if (jobCategory != other.jobCategory) return false
        if (templateDescription != other.templateDescription) return false
        if (template != other.template) return false
        if (templateUid != other.templateUid) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, multiplied in by 31 step by step, so equal
        // templates hash equally.
        var result = templateName.hashCode()
        result = 31 * result + (jobCategory?.hashCode() ?: 0)
        result = 31 * result + (templateDescription?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + templateUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "JobTemplate(templateName=$templateName, jobCategory=$jobCategory, templateDescription=$templateDescription, template=$template, templateUid=$templateUid)"
    }
}
