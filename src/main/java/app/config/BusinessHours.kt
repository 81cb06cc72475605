package app.config

import ee.c_2

/**
 * Both times are private with no accessor here, so nothing outside this class reads them.
 */
class BusinessHours {
    @c_2("end_time")
    private var endTime: String? = null

    @c_2("start_time")
    private var startTime: String? = null
}
