package app.jobs2

/**
 * One entry of GET api/messaging/message/unread: a job with unread messages.
 */
class JobDetailBinding
