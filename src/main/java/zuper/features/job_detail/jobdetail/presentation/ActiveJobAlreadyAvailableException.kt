/*
 * An IllegalStateException with no message that carries an ActiveJob for handlers to read.
 */
package zuper.features.job_detail.jobdetail.presentation

import domain.ActiveJob

class ActiveJobAlreadyAvailableException(
    val activeJob: ActiveJob,
) : IllegalStateException()
