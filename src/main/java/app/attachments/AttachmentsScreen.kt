/*
 * Renders a note's attachments as one lazy list: a menu for adding attachments, a header with a
 * count, image and scan attachments in rows of two, then audio, video and document attachments as
 * file rows. Both composables get the same activity-scoped NewNoteViewModel, so the edit, delete
 * and re-add actions from previews and file rows all act on one shared state. That state's
 * localAttachments list decides what is drawn. The caller supplies callbacks for the image editor,
 * the video player and opening documents, while the full-screen image viewers are started here
 * directly from the preview's context.
 */
package app.attachments

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.withState
import app.attachment.AttachmentMenu
import app.attachment.EditOptions
import app.attachment.ContentSurface
import app.attachment.FileItem
import app.attachment.VerticalSpacer
import java.io.File
import app.notes2.Attachment
import app.notes2.NewNoteViewState
import model.attachment.AttachmentType
import resources.R
import theme.textStyles
import theme.PaddingsReader
import app.helpers.FileUtils
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.features.shared.imageviewer.LargeImageViewerActivity

/**
 * Draws the whole list from the view model's state. The caller only supplies the navigation
 * callbacks and the handler for choices made in AttachmentMenu.
 */
@Composable
fun AttachmentList(
    modifier: Modifier = Modifier,
    redirectImageEditor: (attachment: Attachment) -> Unit,
    redirectVideoPlayer: (attachment: Attachment) -> Unit,
    openDocument: (Uri) -> Unit,
    onClickAttachmentOption: (AttachmentType) -> Unit,
) {
    val spacing = PaddingsReader.getPaddings().smallPadding
    PaddingsReader.getPaddings().microPadding
    // The large padding value is reused as the corner radius of the document surfaces.
    val cornerRadius = PaddingsReader.getPaddings().largePadding
    val viewModel = mavericksActivityViewModel<NewNoteViewModel, NewNoteViewState>()
    // Seeding collectAsState with a synchronous withState snapshot lets the first composition draw
    // the current attachments without waiting for the flow's first emission.
    val state by viewModel.stateFlow.collectAsState(initial = withState(viewModel) { it })

    // PaddingValues(spacing) applies the small padding on all four sides of the list content.
    LazyColumn(contentPadding = PaddingValues(spacing)) {
        item {
            VerticalSpacer(modifier.height(spacing))
        }
        item {
            AttachmentMenu(onClickAttachmentOption)
        }
        item {
            VerticalSpacer(modifier.height(spacing))
        }
        item {
            // The header is left out when there are no attachments. When shown, its count covers
            // every local attachment, images included: 3 images and 2 documents show "(5)".
            if (state.localAttachments.isNotEmpty()) {
                Text(
                    text = "${
                        stringResource(
                            R.string.documents,
                        )
                    } (${state.localAttachments.size})",
                    style = textStyles.subtitle1,
                )
            }
        }
        item {
            VerticalSpacer(modifier.height(spacing))
        }
        // images and scans are shown two per row, all other attachments are listed below them
        val images = state.localAttachments.filter { it.type == AttachmentType.IMAGE || it.type == AttachmentType.SCAN }
        // Subtracting the image list keeps every other attachment in its original order, so files
        // holds all types except IMAGE and SCAN.
        val files = state.localAttachments - images
        // Pairs images into rows: five images give [1,2], [3,4], [5], and the last single-image
        // row takes the full-width branch below.
        val imageRows = images.chunked(2)

        // The image rows have no key, so Compose tracks them by position; removing an image shifts
        // every following image into a different row.
        items(imageRows) { chunk ->
            if (chunk.size == 1) {
                // a single image takes the full width
                AttachmentPreview(
                    attachment = chunk.single(),
                    canEdit = state.areImagesAllowedToBeEdited,
                    redirectImageEditor = redirectImageEditor,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                // two images side by side
                val chunkLeft = chunk[0]
                val chunkRight = chunk.getOrNull(1)

                Row {
                    // weight(1f) gives each preview half the row. The left preview's end padding
                    // and the right preview's start padding together leave 16 dp between them.
                    AttachmentPreview(
                        attachment = chunkLeft,
                        canEdit = state.areImagesAllowedToBeEdited,
                        redirectImageEditor = redirectImageEditor,
                        modifier =
                            Modifier
                                .wrapContentHeight()
                                .weight(1f)
                                .padding(
                                    top = 8.dp,
                                    end = 8.dp,
                                    bottom = 8.dp,
                                ),
                    )
                    if (chunkRight != null) {
                        AttachmentPreview(
                            attachment = chunkRight,
                            canEdit = state.areImagesAllowedToBeEdited,
                            redirectImageEditor = redirectImageEditor,
                            modifier =
                                Modifier
                                    .wrapContentHeight()
                                    .weight(1f)
                                    .padding(
                                        start = 8.dp,
                                        top = 8.dp,
                                        bottom = 8.dp,
                                    ),
                        )
                    } else {
                        Box(Modifier.wrapContentHeight().weight(1f))
                    }
                }
            }
        }
        // Rows are keyed by the URI string. LazyColumn requires unique keys, so two file
        // attachments with the same fileUri would break the list.
        items(files, key = { attachment -> attachment.fileUri.toString() }) { attachment ->
            VerticalSpacer(modifier.height(spacing))
            // IMAGE and SCAN never reach this when because they were filtered out. Any other
            // unlisted type draws nothing, although its spacer above is still emitted.
            when (attachment.type) {
                // Audio rows reuse redirectVideoPlayer as their play action, just as video rows
                // do. Both pass true as the first EditOptions argument, while document rows pass
                // false and an empty lambda.
                AttachmentType.AUDIO ->
                    ContentSurface {
                        FileItem(R.drawable.ic_audio, attachment.fileName, attachment.fileSize) {
                            EditOptions(
                                true,
                                { viewModel.addLocalAttachment(attachment) },
                                { viewModel.deleteAttachmentByUri(attachment.fileUri) },
                                { redirectVideoPlayer(attachment) },
                            )
                        }
                    }
                AttachmentType.VIDEO ->
                    ContentSurface {
                        FileItem(R.drawable.ic_video, attachment.fileName, attachment.fileSize) {
                            EditOptions(
                                true,
                                { viewModel.addLocalAttachment(attachment) },
                                { viewModel.deleteAttachmentByUri(attachment.fileUri) },
                                { redirectVideoPlayer(attachment) },
                            )
                        }
                    }
                // The whole document surface is clickable and hands the raw fileUri to
                // openDocument. Edit and delete go through the same view model calls that the
                // audio and video rows use.
                AttachmentType.DOCUMENT ->
                    Surface(
                        modifier = Modifier.clickable { openDocument(attachment.fileUri) },
                        shape = RoundedCornerShape(cornerRadius),
                    ) {
                        // The icon is chosen by a case-insensitive suffix check. "Report.PDF" gets
                        // ic_pdf, while "notes.docx" or a PDF saved without an extension gets
                        // ic_document.
                        FileItem(
                            if (attachment.fileName.lowercase().endsWith(".pdf")) R.drawable.ic_pdf else R.drawable.ic_document,
                            attachment.fileName,
                            attachment.fileSize,
                        ) {
                            EditOptions(
                                false,
                                { viewModel.addLocalAttachment(attachment) },
                                { viewModel.deleteAttachmentByUri(attachment.fileUri) },
                                {},
                            )
                        }
                    }
                else -> {}
            }
        }
    }
}

/**
 * Shows one image or scan as a 150 dp thumbnail with edit and delete buttons laid over its top-end
 * corner, with the file's name and size beneath. Tapping the thumbnail opens a full-screen viewer.
 */
@Composable
fun AttachmentPreview(
    attachment: Attachment,
    canEdit: Boolean,
    redirectImageEditor: (attachment: Attachment) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolves to the same activity-scoped instance that AttachmentList uses, so actions taken
    // here change the list that is drawing this preview.
    val viewModel = mavericksActivityViewModel<NewNoteViewModel, NewNoteViewState>()
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(PaddingsReader.getPaddings().largePadding),
    ) {
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Box {
                // The thumbnail is loaded from the URI's path as a local File, so the preview only
                // works for URIs that point at files on the device.
                val file = File(attachment.fileUri.path)
                Image(
                    painter =
                        rememberImagePainter(file) {
                            // The placeholder drawable is shown while Coil loads the file.
                            placeholder(R.drawable.image_placeholder)
                        },
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .clickable {
                                // images above 3 MB open in the viewer meant for large images
                                if (FileUtils.toMegabytes(attachment.fileSize) > 3) {
                                    // The comparison is strict: a size that converts to 4 opens
                                    // the large-image viewer, while exactly 3 goes to
                                    // ImageViewerActivity. Both viewers receive the same path and
                                    // file name.
                                    context.startActivity(
                                        LargeImageViewerActivity.newIntent(
                                            context,
                                            attachment.fileUri.path!!,
                                            attachment.fileName,
                                        ),
                                    )
                                } else {
                                    context.startActivity(
                                        ImageViewerActivity.createIntent(
                                            context,
                                            attachment.fileUri.path!!,
                                            attachment.fileName,
                                        ),
                                    )
                                }
                            },
                    contentScale = ContentScale.FillWidth,
                )
                // Inside the Box this row is drawn over the image and pinned to its top-end
                // corner, inset by 8 dp.
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 8.dp, end = 8.dp),
                ) {
                    IconButton(
                        onClick = {
                            if (canEdit) {
                                // The URI is stored on the shared view model before
                                // redirectImageEditor is called, so it is already set when the
                                // callback runs.
                                viewModel.setFileUri(attachment.fileUri)
                                redirectImageEditor(attachment)
                            } else {
                                // When editing is not allowed, the edit button makes the same
                                // addLocalAttachment call that file rows pass to EditOptions.
                                viewModel.addLocalAttachment(attachment)
                            }
                        },
                        modifier =
                            Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null,
                        )
                    }
                    // Deleting a preview calls removeAttachmentByUri, whereas file rows call
                    // deleteAttachmentByUri. Both identify the attachment by its fileUri.
                    IconButton(
                        onClick = {
                            viewModel.removeAttachmentByUri(attachment.fileUri)
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                        )
                    }
                }
            }
            // The empty trailing lambda gives the caption row no options, so it shows only the
            // image icon, the name and the size.
            FileItem(R.drawable.ic_image, attachment.fileName, attachment.fileSize) {}
        }
    }
}
