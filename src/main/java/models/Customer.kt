package models

/** A customer as a picker filter knows it: its uid. */
class Customer {
    var customerUid: String? = null
}
