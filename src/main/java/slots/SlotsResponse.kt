package slots

/**
 * Reply of GET api/assisted_scheduling.
 */
class SlotsResponse
