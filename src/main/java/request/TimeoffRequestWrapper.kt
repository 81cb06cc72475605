package request

/** The body of a new or edited time off, sent to api/timeoff. */
class TimeoffRequestWrapper
