/*
 * Data class pairing the job templates with the email templates.
 */
package jobcard

import app.jobs2.JobTemplate
import app.master.EmailTemplate

data class JobCardData(
    val jobTemplates: List<JobTemplate>,
    val emailTemplates: List<EmailTemplate>
)
