/*
 * The four states an alert can be in: loading, success, failure, cancelled.
 */
package app.billing

enum class AlertType {
        ALERT_LOADING, ALERT_SUCCESS, ALERT_FAILURE, ALERT_CANCELLED
    }
