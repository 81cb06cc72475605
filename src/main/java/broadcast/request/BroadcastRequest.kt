package broadcast.request

/** The body of a new broadcast, sent to api/broadcast. */
class BroadcastRequest
