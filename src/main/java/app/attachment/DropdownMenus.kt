/*
 * Shows a dropdown with one item per label and passes the tapped item's list index and text to
 * onItemSelected; the caller owns the expanded flag.
 */
package app.attachment

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import theme.Typography

@Composable
fun showDropdownMenu(
    expanded: Boolean,
    labels: List<String>,
    dismissListener: () -> Unit,
    onItemSelected: (Int, String) -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = { dismissListener() }) {
        // Picking an item does not close the menu here, so the caller has to clear expanded
        // itself.
        labels.forEachIndexed { index, s ->
            DropdownMenuItem(onClick = {
                onItemSelected(index, s)
            }) {
                Text(
                    text = s,
                    style = Typography.textStyles.menuItem()
                )
            }
        }
    }
}
