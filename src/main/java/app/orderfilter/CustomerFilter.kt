package app.orderfilter

/** The customer a contract filter is narrowed to: the uid the API takes and the name shown. */
data class CustomerFilter(val uid: String, val name: String)
