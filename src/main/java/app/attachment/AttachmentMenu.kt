/*
 * Renders a note-composer menu in Compose. It shows a header, a text field for the note, an
 * optional privacy checkbox and an optional wrapping set of attachment choices. Its state comes
 * from an activity-scoped Mavericks view model: the header strings and note text are read straight
 * off the view model, while the visibility flags and preview state come from its collected state.
 * Text edits are written into the view model's noteText holder and privacy toggles go through
 * setPriority. Tapping an attachment option only hands its AttachmentType to the caller's
 * callback.
 */
package app.attachment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.google.accompanist.flowlayout.FlowRow
import model.attachment.AttachmentType
import resources.R
import theme.PaddingsReader
import theme.textStyles
import app.attachments.NewNoteViewModel
import app.notes2.NewNoteViewState
import app.notes2.NotePrivacyMenu

/**
 * onClickAttachmentOption receives one of the five types listed below; the menu does nothing else
 * with a tap on an option.
 */
@Composable
fun AttachmentMenu(
    onClickAttachmentOption: (AttachmentType) -> Unit
) {

    // Paddings are read from the theme reader on each composition. The small one spaces the
    // options and insets the text, the large one separates sections, and the xlarge one pads the
    // whole column.
    val spaceHSmall: Dp = PaddingsReader.getPaddings().smallPadding
    val spaceHVeryBig: Dp = PaddingsReader.getPaddings().xlargePadding
    val spaceH: Dp = PaddingsReader.getPaddings().largePadding

    // Because of activity scope, this instance is shared with any other composable in the same
    // activity that asks for NewNoteViewModel, so text typed here lives as long as that view model
    // does.
    val viewModel: NewNoteViewModel = mavericksActivityViewModel<NewNoteViewModel, NewNoteViewState>()

    // The delegated collection recomposes this menu whenever the view model's state changes. That
    // refreshes the header's preview state and both visibility flags.
    val state: NewNoteViewState by viewModel.collectAsState()
    // The private flag starts from the view model's privacy whenever the menu enters composition.
    // The view model learns a new value when the user toggles it.
    val isPrivate = remember { mutableStateOf(state.notePrivacyMenu == NotePrivacyMenu.ONLY_ME) }

    ContentSurface {
        Column(Modifier.padding(spaceHVeryBig)) {
            AttachmentMenuHeader(
                viewModel.headerTitle,
                viewModel.headerSubtitle,
                viewModel.headerDescription,
                state.previewLceState
            )

            // The field is controlled: its value is read from viewModel.noteText and every edit is
            // written back there, so the view model holds the only copy of the text. Clip comes
            // before background so the surface colour follows the rounded corners, and the last
            // padding insets the text inside that surface.
            BasicTextField(
                value = viewModel.noteText.value,
                onValueChange = { viewModel.noteText.value = it },
                modifier = Modifier
                    .padding(top = spaceH)
                    .height(100.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colors.surface)
                    .padding(spaceHSmall),
                decorationBox = { innerTextField ->
                    Box {
                        // Placeholder shown while the note text is empty
                        if (viewModel.noteText.value.isEmpty()) {
                            Text(
                                stringResource(R.string.note_hint),
                                style = MaterialTheme.typography.body2
                            )
                        }
                        // Called after the placeholder so the cursor and typed text are drawn on
                        // top of the hint inside the Box.
                        innerTextField()
                    }
                }
            )

            // When this flag is false the row is left out entirely, but isPrivate keeps its value
            // for as long as the menu stays composed.
            if (state.showPrivateOption) {
                Row(
                    modifier = Modifier
                        .padding(top = spaceH)
                        .clickable {
                            // Flip the local value first so the privacy the save reads gets the new
                            // state, not the old one.
                            isPrivate.value = !isPrivate.value
                            // Example: when unchecked, a tap sets isPrivate to true and passes the
                            // ordinal of ONLY_ME; a second tap sets it back to false and passes
                            // the ordinal of EVERYONE.
                            viewModel.setPriority((if (isPrivate.value) NotePrivacyMenu.ONLY_ME else NotePrivacyMenu.EVERYONE).ordinal)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both the row and the checkbox toggle the flag and forward it to the view model
                    Checkbox(
                        checked = isPrivate.value,
                        onCheckedChange = {
                            isPrivate.value = !isPrivate.value
                            viewModel.setPriority((if (isPrivate.value) NotePrivacyMenu.ONLY_ME else NotePrivacyMenu.EVERYONE).ordinal)
                        }
                    )
                    Spacer()
                    Text(
                        stringResource(R.string.private_note_label),
                        style = textStyles.body1
                    )
                }
            }

            if (state.showAttachmentOptions) {
                // Each option's click lambda is remembered with the callback and the whole Triple
                // as keys. It is rebuilt only when one of them changes, for example when a label
                // string differs after a locale change.
                FlowRow(
                    modifier = Modifier.padding(top = spaceH),
                    mainAxisSpacing = spaceHSmall,
                    crossAxisSpacing = spaceHSmall
                ) {
                    // Icon, label and attachment type of each option
                    listOf(
                        Triple(R.drawable.ic_image, stringResource(R.string.attachment_image), AttachmentType.IMAGE),
                        Triple(R.drawable.ic_audio, stringResource(R.string.attachment_audio), AttachmentType.AUDIO),
                        Triple(R.drawable.ic_video, stringResource(R.string.attachment_video), AttachmentType.VIDEO),
                        Triple(R.drawable.ic_document, stringResource(R.string.attachment_document), AttachmentType.DOCUMENT),
                        Triple(R.drawable.ic_scan, stringResource(R.string.attachment_scan), AttachmentType.SCAN)
                    ).map { option ->
                        AttachmentOption(
                            option.first,
                            option.second,
                            remember(onClickAttachmentOption, option) {
                                { onClickAttachmentOption(option.third) }
                            }
                        )
                    }
                }
            }
        }
    }

}
