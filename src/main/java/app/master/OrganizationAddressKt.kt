/*
 * Builds an Address2 positionally from this address, passing six nulls after geoCordinates;
 * country is not passed.
 */
package app.master

import app.address.Address2

fun OrganizationAddress.toAddressModel(): Address2 {
    return Address2(
        this.city,
        this.state,
        this.street,
        this.landmark,
        this.zipCode,
        this.geoCordinates,
        null,
        null,
        null,
        null,
        null,
        null
    )
}
