/*
 * Shows a modal dialog where the user edits a deposit amount that starts from initialAmount, then
 * checks it against maxAmount before reporting it. The caller's showDialog state controls
 * visibility. Dismissing, cancelling or a successful confirm set it to false, while a failed check
 * leaves the dialog open and shows a short toast. The typed text is kept in remembered state and
 * is parsed only when confirm is pressed.
 */
package app.deposit

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.resources.StringRes
import app.theme.appTypography
import formatting.DateFormats
import utils.ToastUtils
import java.text.ParsePosition

/**
 * The caller is expected to compose this only while showDialog is true. onConfirmClick receives
 * the parsed amount, which may equal maxAmount but never exceed it.
 */
@Composable
fun showDepositDialog(
    showDialog: MutableState<Boolean>,
    initialAmount: Double,
    maxAmount: Double,
    label: String?,
    onConfirmClick: (Double) -> Unit
) {
    // Získame aktuálny kontext
    val context = LocalContext.current

    // Načítanie textových reťazcov pre chyby
    val tooLargeError = stringResource(StringRes.amountTooLarge)
    // Both messages are read during composition because stringResource is composable and cannot be
    // called inside the onClick lambda. emptyError is also reused for text that does not parse.
    val emptyError = stringResource(StringRes.enterAmount)

    // remember formats initialAmount only once, so later changes to initialAmount do not reset the
    // field while this call stays in the composition.
    val depositValue = remember {
        mutableStateOf(DateFormats.decimal.format(initialAmount))
    }

    // Dialóg na zadanie sumy vkladu
    Dialog(
        onDismissRequest = {
            showDialog.value = false
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Titulok dialógu
                Text(
                    text = stringResource(StringRes.enterAmount),
                    style = appTypography.title
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Pole na vloženie sumy
                OutlinedTextField(
                    value = depositValue.value,
                    onValueChange = {
                        depositValue.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableContent.textContent,
                    leadingIcon = { Text(text = label ?: "", style = appTypography.label) },
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Tlačidlá
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.weight(1f)) // Posunie tlačidlá na pravú stranu

                    // Cancel only hides the dialog and discards the typed text without calling
                    // onConfirmClick.
                    TextButton(
                        onClick = {
                            showDialog.value = false
                        },
                        content = ComposableContent.textButtonContent
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Button(
                        onClick = {
                            if (depositValue.value.isNotBlank()) {
                                // A decimal comma is read as a point; text that still does not
                                // parse, such as the initial value with grouping, is read with the
                                // format that wrote it.
                                val text = depositValue.value.trim()
                                // The position records where the fallback parse stopped. The
                                // fallback is accepted only when the whole text was consumed, so
                                // for example "12a" stops at index 2 of 3 and yields null.
                                val position = ParsePosition(0)
                                // For example, "12,5" becomes "12.5" and parses here to 12.5.
                                // "1,234.5" becomes "1.234.5", fails, and falls through to the
                                // format.
                                val amount = text.replace(',', '.').toDoubleOrNull()
                                    ?: DateFormats.decimal.parse(text, position)?.takeIf { position.index == text.length }?.toDouble()
                                // Null means neither parse path read the whole text, so the same
                                // message as for blank input is shown and the dialog stays open.
                                if (amount == null) {
                                    ToastUtils.show(context, emptyError, Toast.LENGTH_SHORT)
                                } else if (amount <= maxAmount) {
                                    // The amount is reported before the dialog is hidden, and a
                                    // value exactly equal to maxAmount is accepted.
                                    onConfirmClick(amount)
                                    showDialog.value = false
                                } else {
                                    // The dialog stays open so the user can correct the amount.
                                    ToastUtils.show(context, tooLargeError, Toast.LENGTH_SHORT)
                                }
                            } else {
                                // Whitespace-only text counts as blank and reaches this branch.
                                ToastUtils.show(context, emptyError, Toast.LENGTH_SHORT)
                            }
                        },
                        content = ComposableContent.buttonContent
                    )
                }
            }
        }
    }
}
