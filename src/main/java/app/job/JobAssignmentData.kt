/*
 * Pairs a nullable user uid with a nullable team uid and name.
 */
package app.job

data class JobAssignmentData(val userUid: String?, val teamUid: String?, val teamName: String?)
