package request

/** The body of a time-off status update: the decisions, sent as a JSON array. */
class UpdateRequest : ArrayList<UpdateItem>()
