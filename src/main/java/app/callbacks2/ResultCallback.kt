/*
 * Lets an implementer receive a JobAsset through its single onResult method.
 */
package app.callbacks2

import app.jobs2.JobAsset

interface ResultCallback {
    fun onResult(jobAsset: JobAsset)
}
