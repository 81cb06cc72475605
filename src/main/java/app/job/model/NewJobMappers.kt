/*
 * Converts between the job-creation models (SelectedProperty, JobAddress, SelectedContract,
 * SelectedAsset, AssignedEmployee) and the address, contract, asset and user models used
 * elsewhere. Addresses enter through toSelectedProduct, which fills blank contact fields from the
 * customer. They leave through toProductDto or toAddress. The validated flag maps to
 * isPropertyAddress in both directions, so a round trip keeps it. mergeProducts builds the address
 * list and appends the invoice and service addresses only when no entry with the same formatted
 * line exists. Every function here is stateless.
 */
package app.job.model

import app.address.Address2
import app.address.CustomerDetail
import app.jobs2.JobAsset
import app.jobs2.JobContract
import app.remote.AssetDetail
import app.user.TeamUserPair
import app.user.User
import contract.ContractDetail

/**
 * Returns null when the asset has no property. Otherwise the property's address is converted and
 * marked as a property address, whatever its validated flag was.
 */
internal fun JobAsset.mapJobDetailsAddress(
    customerDetails: CustomerDetail?
): SelectedProperty? {
    return property?.run {
        SelectedProperty(
            uid = property.uid,
            name = property.name,
            logo = property.image,
            address = property.address?.let { address ->
                address.toSelectedProduct(customerDetails).copy(
                    isPropertyAddress = true,
                )
            },
            isActive = property.isActive
        )
    }
}

/**
 * Builds the same SelectedProperty as the JobAsset variant. With the default null customer, blank
 * name, phone and email fields in the address stay unfilled.
 */
internal fun AssetDetail.mapCustomerAddress(
    customerDetails: CustomerDetail? = null,
): SelectedProperty? {
    return property?.run {
        SelectedProperty(
            uid = property.uid,
            name = property.name,
            logo = property.image,
            address = property.address?.let { address ->
                address.toSelectedProduct(customerDetails).copy(
                    isPropertyAddress = true,
                )
            },
            isActive = property.isActive
        )
    }
}

internal fun JobAddress.toProductDto(): Address2 {
    return Address2(
        city = city,
        state = state,
        street = street,
        landmark = landmark,
        zipCode = zipCode,
        coordinates = geoCoordinates,
        label = label,
        primary = isPrimary,
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        email = email,
    ).also {
        // validated is assigned after construction rather than passed in. It carries
        // isPropertyAddress back, and toSelectedProduct reads it again as isPropertyAddress.
        it.validated = isPropertyAddress
    }
}

/**
 * One DTO per address, in the same order.
 */
internal fun List<JobAddress>.toProductDtos(): List<Address2> {
    return map {
        it.toProductDto()
    }
}

/**
 * The nested JobContract is built from the same ContractDetail, so uid, name and number match in
 * both levels.
 */
internal fun ContractDetail.toOrderSummary(): SelectedContract {
    return SelectedContract(
        uid = contractUid,
        name = contractName,
        number = contractNumber,
        jobContract = toInvoiceDetails(),
    )
}

private fun ContractDetail.toInvoiceDetails(): JobContract {
    return JobContract(
        contractUid = contractUid,
        contractNumber = contractNumber,
        name = contractName,
        null,
        status = approvalStatus,
        createAt = createdAt,
        startDate = startDate,
        endDate = endDate,
        isExpired = isExpired,
        referenceNumber = referenceNumber,
    )
}

/**
 * Each of firstName, lastName, phoneNumber and email keeps the address's own value unless it is
 * null or blank. For example, an address phone of "" with customer mobile " " and home "555"
 * yields "555". With a null customer, a blank field becomes null rather than staying "".
 */
internal fun Address2.toSelectedProduct(customer: CustomerDetail?): JobAddress {
    // First non-blank customer number: mobile, then home, then work
    val phoneNumber = if (!customer?.customerContactNo?.mobile.isNullOrBlank()) {
        customer?.customerContactNo?.mobile
    } else if (!customer?.customerContactNo?.home.isNullOrBlank()) {
        customer?.customerContactNo?.home
    } else if (!customer?.customerContactNo?.work.isNullOrBlank()) {
        customer?.customerContactNo?.work
    } else {
        null
    }
    return JobAddress(
        city = city,
        state = state,
        street = street,
        landmark = landmark,
        zipCode = zipCode,
        geoCoordinates = coordinates,
        label = label,
        isPrimary = primary,
        firstName = if (!firstName.isNullOrBlank()) firstName else customer?.customerFirstName,
        lastName = if (!lastName.isNullOrBlank()) lastName else customer?.customerLastName,
        phoneNumber = if (!this.phoneNumber.isNullOrBlank()) this.phoneNumber else phoneNumber,
        email = if (!email.isNullOrBlank()) email else customer?.customerEmail,
        isPropertyAddress = validated,
    )
}


/**
 * The result lists the given addresses in order, then the invoice address, then the service
 * address, each appended only if missing. The service address is checked after the invoice address
 * may have been added, so identical invoice and service addresses produce one entry.
 */
internal fun List<Address2>.mergeProducts(
    invoiceProduct: Address2?,
    serviceProduct: Address2?,
    customer: CustomerDetail?
): List<JobAddress> {
    val products = map {
        it.toSelectedProduct(customer)
    }.toMutableList()
    invoiceProduct?.let {
        // A match compares the converted entry's formatAddress against the incoming address's
        // toDisplayLine, not whole objects.
        val selectedProduct = products.find {
            it.formatAddress() == invoiceProduct.toDisplayLine()
        }
        if (selectedProduct == null) {
            products.add(it.toSelectedProduct(customer))
        }
    }
    serviceProduct?.let {
        val selectedProduct = products.find {
            it.formatAddress() == serviceProduct.toDisplayLine()
        }
        if (selectedProduct == null) {
            products.add(it.toSelectedProduct(customer))
        }
    }
    return products
}

/**
 * Arguments are positional, so their order must follow the SelectedAsset constructor.
 */
internal fun AssetDetail.toJobSummary(): SelectedAsset {
    return SelectedAsset(
        assetUid, assetName, assetCode, assetImage, warrantyExpiryDate, isActive
    )
}

/**
 * One employee per team-user pair, in list order. The team summary is passed through unchanged.
 */
internal fun ArrayList<TeamUserPair>.toProductViewItems(): List<AssignedEmployee> {
    return map {
        AssignedEmployee(
            firstName = it.userEntity.firstName,
            lastName = it.userEntity.lastName,
            image = it.userEntity.profilePicture,
            userUid = it.userEntity.userUid,
            email = it.userEntity.email,
            teamSummaryEntity = it.teamSummaryEntity,
        )
    }
}

/**
 * Reverses toProductViewItems, but the rebuilt User is given only these five fields.
 */
internal fun AssignedEmployee.toCustomerItem(): TeamUserPair {
    return TeamUserPair(
        teamSummaryEntity = teamSummaryEntity,
        userEntity = User(
            email = email,
            firstName = firstName,
            lastName = lastName,
            userUid = userUid,
            profilePicture = image,
        ),
    )
}

/** The address back in the form the address screens take; a property address comes back validated, as toSelectedProduct reads it. */
fun JobAddress.toAddress(): Address2 =
    Address2(city, state, street, landmark, zipCode, geoCoordinates, label, isPrimary, firstName, lastName, phoneNumber, email)
        .also { it.validated = isPropertyAddress }

fun List<JobAddress>.toAddresses(): List<Address2> = map { it.toAddress() }
