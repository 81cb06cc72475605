/*
 * Draws a settings row with a titled text block on the left and a bordered chip on the right that
 * shows the current privacy option's icon and label. Tapping the chip opens a dropdown of two
 * options. Picking one sends its list index to the activity-scoped view model through setPriority
 * and closes the menu. Each row keeps its own remembered open or closed flag, so separate rows do
 * not share menu state.
 */
package app.attachment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import app.attachments.NewNoteViewModel
import app.notes2.NewNoteViewState
import app.notes2.NotePrivacyMenu
import app.resids.ResIds
import theme.PaddingsReader
import app.theme.textStyles

@Composable
fun PrivacySettingRow(
    title: String?,
    name: String,
    summary: String?,
    notePrivacyMenu: NotePrivacyMenu,
    ) {
    val defaultPadding = PaddingsReader.paddings.default
    val subItemSpace = PaddingsReader.paddings.subItemSpace
    // The chip's click sets this flag to true, and both dismissing the menu and picking an item
    // set it back to false.
    val expanded = remember { mutableStateOf(false) }

    // Shared with the hosting activity
    val viewModel = mavericksActivityViewModel<NewNoteViewModel, NewNoteViewState>()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1 gives the text all the width the chip does not use, which keeps the chip
        // against the row's end.
        TitledValue(
            name,
            title,
            summary,
            Modifier.weight(1f, fill = true)
        )
        Box {
            Row(
                modifier = Modifier
                    .border(1.dp, Color.LightGray, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { expanded.value = true }
                    .padding(defaultPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = notePrivacyMenu.iconRes), contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    tint = Color.Gray
                )

                Text(text = stringResource(id = notePrivacyMenu.stringRes),
                    modifier = Modifier.padding(start = subItemSpace),
                    style = textStyles.bodyLarge)
            }
            // The list position becomes the value passed to setPriority, so this order matters:
            // privacyOptionFirst sends 0 and privacyOptionSecond sends 1. The item's label
            // argument is ignored.
            showDropdownMenu(expanded = expanded.value,
                items = listOf(
                    stringResource(id = ResIds.privacyOptionFirst),
                    stringResource(id = ResIds.privacyOptionSecond)
                ),
                onDismiss = {
                    expanded.value = false
                },
                onItemClick = { index, _ ->
                    viewModel.setPriority(index)
                    expanded.value = false
                })
        }
    }
}
