/*
 * Builds a Tax from this uid, name and percent, taking type and exemption from masterTax, or null
 * when there is none.
 */
package estimate

import tax.Tax

fun DorvaVanTax.toMasterTax() = Tax(taxUid, taxName, taxPercent, masterTax?.taxType(), masterTax?.isExempt())
