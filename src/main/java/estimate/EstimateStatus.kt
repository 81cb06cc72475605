/*
 * Enumerates estimate statuses, and each value string matches its constant name exactly.
 */
package estimate

enum class EstimateStatus(val value: String) {
    DRAFT("DRAFT"),
    AWAIT_RESPONSE("AWAIT_RESPONSE"),
    APPROVED("APPROVED"),
    DECLINED("DECLINED"),
    ARCHIVED("ARCHIVED"),
    CANCELED("CANCELED"),
    REQUEST_CHANGE("REQUEST_CHANGE")
}
