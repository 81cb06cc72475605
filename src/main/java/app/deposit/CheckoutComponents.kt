/*
 * Supplies Compose building blocks for a checkout screen. It has a selectable card for each line
 * item and a bordered summary of the order's money figures. LineItemRow holds no selection state:
 * both the card and its checkbox report the tapped item through onClick, so the caller owns the
 * checked flag and must recompose with the new value. OrderSummary stacks LabelValueRow entries
 * for subtotal, discount and each tax, then a bold total row and an EditableValue row for the
 * deposit. Every amount is formatted with DateFormats.PRICE_FORMAT and prefixed with the currency
 * text.
 */
package app.deposit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import tax.Tax
import coil.compose.rememberImagePainter
import estimate.DorvaVanLineItem
import formatting.DateFormats
import formatting.formatQuantity

/**
 * Groups the composables so callers reach them as CheckoutComponents members; the object keeps no
 * state of its own.
 */
object CheckoutComponents {
    /**
     * Draws one line item as a tappable card with checkbox, thumbnail, text details and a price
     * column. The card and the checkbox both call onClick with the same item, and the Boolean the
     * checkbox offers is ignored, so the caller decides the new selection and passes it back as
     * checked. The opt-in covers the experimental Card overload that takes onClick.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LineItemRow(
        modifier: Modifier = Modifier,
        lineItem: DorvaVanLineItem,
        checked: Boolean,
        currency: String?,
        onClick: (DorvaVanLineItem) -> Unit,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Zero elevation plus a faint 1dp outline at 10% onSurface alpha gives a flat bordered
            // card; OrderSummary uses the same styling.
            Card(
                onClick = { onClick(lineItem) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.1f)),
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = checked,
                        onCheckedChange = { onClick(lineItem) },
                        modifier = Modifier.align(Alignment.CenterVertically))
                    Spacer(Modifier.width(12.dp))
                    // Loads the item image asynchronously; the placeholder drawable is shown while
                    // loading and also replaces a failed load, so the 40dp slot always shows
                    // something.
                    Image(
                        painter = rememberImagePainter(
                            data = lineItem.image ?: "asd",
                            builder = {
                                placeholder(R.drawable.ic_image_placeholder)
                                error(R.drawable.ic_image_placeholder)
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .width(40.dp)
                            .height(40.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                    // weight(1f) gives this column whatever width is left between the thumbnail
                    // and the price column, so long names wrap rather than pushing the prices off
                    // the card.
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 12.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = lineItem.name,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.body1
                        )
                        // Blank descriptions are skipped as well as null ones, and this check is
                        // what keeps the non-null assertion below from throwing.
                        if (!lineItem.description.isNullOrBlank())
                            Text(
                                text = lineItem.description!!,
                                style = MaterialTheme.typography.body2
                            )
                        // Reads as the quantity text from formatQuantity with the unit of measure,
                        // then X, the currency and the unit price, e.g. quantity 2 at unit price
                        // 15 in EUR shows the quantity text, then X EUR, then 15 as PRICE_FORMAT
                        // prints it.
                        Text(
                            text = "${lineItem.quantity.formatQuantity(lineItem.uom)} X $currency ${DateFormats.PRICE_FORMAT.format(lineItem.unitPrice)}",
                            modifier = Modifier.padding(vertical = 4.dp),
                            style = MaterialTheme.typography.body2
                        )
                        if (!lineItem.locationName.isNullOrBlank())
                            Text(
                                text = lineItem.locationName ?: "",
                                modifier = Modifier.padding(bottom = 4.dp),
                                style = MaterialTheme.typography.body2
                            )
                        // Shown only when the item carries a tax; a null tax name falls back to
                        // the localized tax string, and the rate goes through the price formatter
                        // followed by a percent sign.
                        if (lineItem.tax != null) {
                            val tax = DateFormats.PRICE_FORMAT.format(lineItem.tax!!.taxRate)
                            Text(
                                text = "${lineItem.tax?.taxName ?: stringResource(R.string.tax)} (${tax}%)",
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                    // End alignment keeps the optional struck-through amount and the main figure
                    // flush with the right edge.
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Price before the discount, shown struck through
                        if ((lineItem.discount ?: 0.0) != 0.0) {
                            // The condition above treats a null discount as zero, so null and 0.0
                            // both hide this line while any other value, negative included, shows
                            // it.
                            Text(
                                text = "$currency ${DateFormats.PRICE_FORMAT.format(lineItem.taxAmount)}",
                                modifier = Modifier.padding(bottom = 4.dp),
                                color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                                textDecoration = TextDecoration.LineThrough,
                                style = MaterialTheme.typography.body2
                            )
                        }
                        // Always shown, in primary colour and semi-bold, regardless of whether a
                        // discount line appears above it.
                        Text(
                            text = "$currency ${DateFormats.PRICE_FORMAT.format(lineItem.totalWithTax)}",
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders the order totals card. The caller supplies the amounts already computed; this
     * composable only formats them, except for the per-tax amounts, which it derives from
     * taxableAmount. The deposit row forwards its edit tap to onDepositEditClick only when
     * depositEditable is true.
     */
    @Composable
    fun OrderSummary(
        modifier: Modifier,
        discount: Double,
        taxableAmount: Double,
        total: Double,
        subTotal: Double,
        amountPaid: Double,
        balanceDue: Double,
        deposit: Double,
        depositLabel: String?,
        currency: String?,
        taxes: List<Tax>,
        depositEditable: Boolean,
        onDepositEditClick: () -> Unit,
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.1f)),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                Spacer(Modifier.height(8.dp))
                LabelValueRow(
                    label = stringResource(R.string.subTotal),
                    value = DateFormats.PRICE_FORMAT.format(subTotal),
                    currency = currency
                )
                // Only a positive discount gets a row; zero or negative values are left out
                // entirely.
                if (discount > 0.0) {
                    Spacer(Modifier.height(8.dp))
                    LabelValueRow(
                        label = stringResource(R.string.discount),
                        value = DateFormats.PRICE_FORMAT.format(discount),
                        currency = currency
                    )
                }
                // The divider separating the taxes from the subtotal block appears only when at
                // least one tax is present.
                if (!taxes.isNullOrEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    Divider()
                }
                // Each tax is computed on its own from the same taxableAmount, not compounded:
                // rates of 5 and 2 on a taxable amount of 200 show 10 and 4.
                taxes.forEach {
                    Spacer(Modifier.height(8.dp))
                    LabelValueRow(
                        label = "${it.name} (${it.taxRate}%)",
                        value = DateFormats.PRICE_FORMAT.format(it.taxRate * taxableAmount / 100),
                        currency = currency
                    )
                }
                Spacer(Modifier.height(8.dp))
                Divider()
                Spacer(Modifier.height(8.dp))
                // The label takes the spare width through weight, so the amount sits at the right
                // edge, as in LabelValueRow but in the larger bold h6 style.
                Row {
                    Text(
                        text = stringResource(R.string.total),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 12.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6
                    )
                    Text(
                        text = "$currency ${DateFormats.PRICE_FORMAT.format(balanceDue)}",
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The currency is passed as the label, so the row shows the edit caption and icon
                // on the left and the currency followed by the deposit on the right.
                EditableValue(
                    value = DateFormats.PRICE_FORMAT.format(deposit),
                    label = currency,
                    editable = depositEditable,
                    onEditClick = onDepositEditClick
                )
                Spacer(Modifier.height(4.dp))
            }
        }
    }

    /**
     * Shows an edit caption, an edit icon and a right-aligned value. When editable is false, a
     * separate disabled icon is drawn with no click handler, so onEditClick cannot fire. When it
     * is true, the icon is tinted with onSurface and a tap calls onEditClick.
     */
    @Composable
    fun EditableValue(
        value: String,
        label: String?,
        editable: Boolean,
        onEditClick: () -> Unit
    ) {
        Row {
            Text(
                text = stringResource(R.string.edit),
                style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.width(8.dp))
            if (!editable) {
                Image(
                    painter = painterResource(R.drawable.ic_edit_disabled),
                    contentDescription = "",
                    modifier = Modifier
                        .width(18.dp)
                        .height(18.dp)
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = "",
                    modifier = Modifier
                        .width(18.dp)
                        .height(18.dp)
                        .clickable { onEditClick() },
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
                )
            }
            // This weighted spacer absorbs the free width, pushing the value text to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            // The label comes first, so for the deposit the currency precedes the amount; a null
            // label is printed as the word null by the string template.
            Text(
                text = "$label $value",
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.body1
            )
        }
    }

    /**
     * Two-column row with the label on the left taking the spare width and the currency-prefixed
     * value on the right in primary colour. A null currency also appears as the word null because
     * of the template.
     */
    @Composable
    fun LabelValueRow(
        label: String,
        value: String,
        currency: String?
    ) {
        Row {
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                style = MaterialTheme.typography.body1
            )
            Text(
                text = "$currency $value",
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
