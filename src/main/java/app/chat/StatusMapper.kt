/*
 * Turns a status string into an AppColors value through one when over fixed uppercase keys,
 * exposed as a static JVM method.
 */
package app.chat

import app.includes.AppColors

object StatusMapper {
     /**
      * Matching is exact and case-sensitive, so null, an empty string or "completed" in lowercase
      * all reach the else branch and get statusNew, the same as "NEW".
      */
     @JvmStatic
     fun toStatusCode(s: String?): Int = when (s) {
        "ON_MY_WAY"           -> AppColors.statusOnMyWay
        "SCHEDULED"           -> AppColors.statusScheduled
        "STARTED"             -> AppColors.statusStarted
        "CANCELLED"           -> AppColors.statusCancelled
        "FOLLOW_UP"           -> AppColors.statusFollowUp
        "ON_HOLD"             -> AppColors.statusOnHold
        "NEW"                 -> AppColors.statusNew
        "PAID"                -> AppColors.statusPaid
        "OTHER"               -> AppColors.statusOther
        "CANNOT_COMPLETE"     -> AppColors.statusCannotComplete
        "COMPLETED"           -> AppColors.statusCompleted
        "FOLLOW_UP_SAME_JOB"  -> AppColors.statusFollowUpSameJob
        "CLOSED"              -> AppColors.statusClosed
        "FAILED"              -> AppColors.statusFailed
        else                  -> AppColors.statusNew
    }
}
