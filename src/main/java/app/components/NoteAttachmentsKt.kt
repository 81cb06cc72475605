/*
 * Renders a feed of notes with Jetpack Compose. noteContent turns a page state and a list of Note
 * values into a lazy list of noteItem rows, with an optional add button. Each noteItem shows the
 * author, a private marker, either an upload-status control or the owner's options button,
 * linkified text, attachments and the creation time. Attachments are chosen by their type string
 * ("AUDIO", "IMAGE", "VIDEO", "DOCUMENT") and drawn as one card each, either directly for a single
 * attachment or through attachmentList and renderAttachment for several. Every card ends with
 * attachmentName as its caption strip. Documents open through the viewAttachment callback, audio
 * and video through NavigationResolver intents, and images through the image viewer activities'
 * intent factories.
 */
package app.components

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberImagePainter
import coil.decode.VideoFrameDecoder
import app.common.DateUtils2.formatToLocalDateTime
import java.io.File
import app.intent.NavigationResolver
import app.note.Note
import app.note.NoteAttachment
import resources.R
import ui.base.PageState
import theme.AttachmentOverlay
import app.upload2.UploadStatus
import app.user.User
import app.helpers.AppUtils
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.features.shared.imageviewer.LargeImageViewerActivity

/**
 * Document card: a tinted area with a file-type icon sits above a caption strip. Tapping the area
 * passes the attachment string to viewAttachment and starts no activity here, so the caller
 * decides how documents open.
 */
@Composable
fun documentAttachment(
    attachment: NoteAttachment,
    viewAttachment: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier (height, padding) comes first, and the clip then rounds the whole
    // column, so the icon area and the caption share the 8 dp corners.
    Column(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        // weight(1f) gives the icon area whatever height is left in the Column once the caption
        // strip has been measured, so the caption keeps its natural height at any card size.
        Surface(
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.attachment_background),
        ) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewAttachment(attachment.attachment)
                        },
            ) {
                // AppUtils.getFileIconRes picks the icon resource from the attachment string, so
                // the drawn icon varies by file while the content description stays fixed.
                Image(
                    painter = painterResource(id = AppUtils.getFileIconRes(LocalContext.current, attachment.attachment)),
                    contentDescription = "PDF Icon",
                    modifier = Modifier
                        .width(36.dp)
                        .height(36.dp)
                        .align(Alignment.Center),
                )
            }
        }

        // A null name shows as "-". The color argument carries a drawable id that becomes the
        // caption's leading icon.
        attachmentName(
            attachmentName = attachment.attachmentName ?: "-",
            color = R.drawable.ic_document,
        )
    }
}

/**
 * Audio card: a 60 dp-high area with a centred play button sits above a caption strip. A press
 * builds a FileOpened intent with the attachment and its name through NavigationResolver and
 * starts it from the composition's context.
 */
@Composable
fun fileAttachment(attachment: NoteAttachment, navigator: NavigationResolver, modifier: Modifier = Modifier,) {
    Column(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        Surface(
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.attachment_background),
        ) {
            // The outer modifier applies only to the Column, not to the icon area
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                // The context is read here, during composition, because a composition local cannot
                // be read inside the onClick lambda, which is not composable.
                val context = LocalContext.current
                IconButton(
                    onClick = {
                        context.startActivity(navigator.createIntent(app.intent.ViewIntent.FileOpened(attachment.attachment, attachment.attachmentName)))
                    },
                    modifier = Modifier.align(Alignment.Center),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_play),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }

        // The fallback is the same "-" used by the other cards, and the audio drawable serves as
        // the caption icon.
        attachmentName(attachmentName = attachment.attachmentName ?: "-", color = R.drawable.ic_audio)
    }
}

/**
 * Thumbnail card: Coil loads the attachment string into a painter, showing image_placeholder until
 * the image arrives, and crops it to fill the card. The caption strip overlays the bottom of the
 * same Box in white on AttachmentOverlay. Tapping the image opens ImageViewerActivity with the
 * attachment and its name.
 */
@Composable
fun imageAttachment(
    attachment: NoteAttachment,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        val context = LocalContext.current
        // The painter is remembered across recompositions for this data, so a recomposition does
        // not start a new load.
        val painter = rememberImagePainter(
            data = attachment.attachment,
            builder = {
                placeholder(R.drawable.image_placeholder)
            },
        )
        // The image is emitted before the caption, so the caption is drawn on top of it within the
        // Box.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    context.startActivity(
                        ImageViewerActivity.createIntent(context, attachment.attachment, attachment.attachmentName)
                    )
                },
            contentScale = ContentScale.Crop,
        )

        // The caption sits at BottomCenter, with white text and icon on AttachmentOverlay, so it
        // stays readable over any picture.
        attachmentName(
            attachmentName = attachment.attachmentName ?: "-",
            color = R.drawable.ic_image,
            modifier = Modifier.align(Alignment.BottomCenter),
            textColor = Color.White,
            backgroundColor = AttachmentOverlay,
            iconTint = Color.White,
        )
    }
}

/**
 * Card for images flagged isLargeFile. It draws the fixed large_image drawable and does not load
 * the file for a preview. A tap opens LargeImageViewerActivity with the attachment and its name,
 * and the caption matches imageAttachment.
 */
@Composable
fun largeImageAttachment(
    attachment: NoteAttachment,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        // The inner full-width Box holds only the image so that it can be centred. The caption is
        // a later sibling in the outer Box, so it is drawn on top.
        Box(modifier = Modifier.fillMaxWidth()) {
            val context = LocalContext.current
            Image(
                painter = painterResource(id = R.drawable.large_image),
                contentDescription = "Large image. Click to view",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.Center)
                    .clickable {
                        context.startActivity(
                            LargeImageViewerActivity.newIntent(context, attachment.attachment, attachment.attachmentName)
                        )
                    },
                contentScale = ContentScale.Crop,
            )
        }

        attachmentName(
            attachmentName = attachment.attachmentName ?: "-",
            color = R.drawable.ic_image,
            modifier = Modifier.align(Alignment.BottomCenter),
            textColor = Color.White,
            backgroundColor = AttachmentOverlay,
            iconTint = Color.White,
        )
    }
}

/**
 * Video card: Coil decodes a frame of the video as the preview, a white play icon is centred over
 * it and a caption runs along the bottom. The preview and the play button both start the same
 * FileOpened intent built by NavigationResolver.
 */
@Composable
public fun videoAttachment(
    attachment: NoteAttachment,
    navigator: NavigationResolver,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        val context = LocalContext.current

        // Loader able to decode video frames for the preview
        val imageLoader = ImageLoader.Builder(LocalContext.current)
            .components {
                // Video data gets the video-frame decoder, so the preview can show a frame from
                // the video instead of failing as an image.
                add(VideoFrameDecoder.Factory())
            }
            .build()
        // Passing the custom imageLoader makes this painter use the video-frame decoder.
        // imageAttachment's painter has no such loader.
        val painter = rememberImagePainter(
            data = attachment.attachment,
            imageLoader = imageLoader,
        )

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    context.startActivity(navigator.createIntent(app.intent.ViewIntent.FileOpened(attachment.attachment, attachment.attachmentName)))
                },
            contentScale = ContentScale.Crop,
        )

        // The button is emitted after the preview, so it sits centred on top of it. It repeats the
        // preview's click action, so pressing the icon itself also opens the video.
        IconButton(
            onClick = {
                context.startActivity(navigator.createIntent(app.intent.ViewIntent.FileOpened(attachment.attachment, attachment.attachmentName)))
            },
            modifier = Modifier.align(Alignment.Center),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = "Play video",
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .align(Alignment.Center),
                tint = Color.White,
            )
        }

        // This caption uses the video drawable and the same overlay styling as the image cards.
        attachmentName(
            attachmentName = attachment.attachmentName ?: "-",
            color = R.drawable.ic_video,
            modifier = Modifier.align(Alignment.BottomCenter),
            textColor = Color.White,
            backgroundColor = AttachmentOverlay,
            iconTint = Color.White,
        )
    }
}

/**
 * Places several attachments in a FlowRow that wraps them into rows. Each one is drawn by
 * renderAttachment at 130 dp. In the collapsed view (showAllTaggedUsers false), a long list is cut
 * short and ends in a view-more tile, while the expanded view draws every attachment.
 */
@Composable
fun attachmentList(
    attachments: List<NoteAttachment>,
    navigator: NavigationResolver,
    showAllTaggedUsers: Boolean,
    onViewMoreClicked: () -> Unit,
    viewAttachment: (String) -> Unit,
) {
    FlowRow(modifier = Modifier.padding(top = 8.dp)) {
        // The cut-off is at more than 4, not 3. A list of exactly 4 shows all 4 cards, so the tile
        // never takes the place of a single card. With 7 attachments, 3 cards are drawn plus a
        // tile with count 4.
        if (!showAllTaggedUsers && attachments.size > 4) {
            attachments.take(3).forEach {
                renderAttachment(attachment = it, navigator, viewAttachment)
            }

            if (!showAllTaggedUsers && attachments.size > 4) {
                // count is every attachment not drawn: the size minus the 3 cards. The tile uses
                // the same 130 dp height and 4 dp padding as renderAttachment's cards, so it lines
                // up in the flow.
                viewMoreButton(
                    count = attachments.size - 3,
                    onViewMoreClicked = onViewMoreClicked,
                    modifier = Modifier
                        .height(130.dp)
                        .padding(4.dp),
                )
            }
        } else {
            attachments.forEach {
                renderAttachment(it, navigator, viewAttachment)
            }
        }
    }
}

/**
 * Rounded tile whose centred text is the view_more_count string formatted with count. A tap
 * anywhere on the tile calls onViewMoreClicked.
 */
@Composable
fun viewMoreButton(
    count: Int,
    onViewMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = colorResource(id = R.color.attachment_background)
    // The click lambda is remembered with onViewMoreClicked as its key, so the same instance is
    // reused across recompositions until the callback changes.
    val onClick = remember(onViewMoreClicked) { { onViewMoreClicked() } }
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        color = backgroundColor,
    ) {
        Box {
            Text(
                text = stringResource(id = R.string.view_more_count, count),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.subtitle2,
            )
        }
    }
}

/**
 * Author row: a 42 dp circular avatar followed by the full name and the role or email. When
 * profilePicture is null, the ic_user drawable is loaded instead. It is also the placeholder and
 * the error image, so a failed load still shows the generic avatar.
 */
@Composable
public fun userInfo(user: User, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        val painter = rememberImagePainter(
            data = user.profilePicture ?: R.drawable.ic_user,
            builder = {
                placeholder(R.drawable.ic_user)
                error(R.drawable.ic_user)
            },
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(text = user.getFullName(), style = MaterialTheme.typography.subtitle2)

            // A null from getRoleOrEmail shows as "-".
            Text(text = user.getRoleOrEmail() ?: "-", style = MaterialTheme.typography.caption)
        }
    }
}

/**
 * Body of the notes screen. It passes the adjusted page state and the retry callback to
 * resourceStateContent, whose content lambda holds a LazyColumn of noteItem rows. The rows use the
 * caller's listState and are always collapsed (showAllTaggedUsers false). A floating add button is
 * layered over the content.
 */
@Composable
public fun noteContent(
    resourceState: PageState,
    data: List<Note>,
    loggedInUserId: String,
    listState: LazyListState,
    showFab: Boolean,
    onFabClick: () -> Unit,
    navigator: NavigationResolver,
    onRetryClicked: () -> Unit,
    showNoteErrorMessage: (Note) -> Unit,
    showNoteOptions: (Note) -> Unit,
    viewAttachment: (String) -> Unit,
    onViewMoreClicked: (Note) -> Unit,
) {
    // While loading with no notes yet, the state becomes Empty before it reaches
    // resourceStateContent. With notes already present, Loading passes through unchanged. For
    // example, the first load (empty data, Loading) gives Empty(), while a refresh with 10 notes
    // stays Loading.
    val pageState = if (data.isEmpty() && resourceState is PageState.Loading) PageState.Empty() else resourceState

    Box(modifier = Modifier.fillMaxSize()) {
        resourceStateContent(pageState, onRetryClicked = onRetryClicked) {
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    state = listState,
                ) {
                    items(data) { note ->
                        noteItem(
                            note = note,
                            loggedInUserId = loggedInUserId,
                            navigator = navigator,
                            showAllTaggedUsers = false,
                            showNoteErrorMessage = showNoteErrorMessage,
                            showNoteOptions = showNoteOptions,
                            viewAttachment = viewAttachment,
                            onViewMoreClicked = onViewMoreClicked,
                        )
                    }
                }
            }
        }

        // The FAB shows once the raw resourceState is no longer Loading, and only when showFab is
        // set.
        if (resourceState !is PageState.Loading && showFab) {
            // The button is a sibling of the content in the outer Box, so it floats at the bottom
            // end, 16 dp in from the edges, above the list.
            FloatingActionButton(
                onClick = onFabClick,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Draws one note as a column. The header row holds the author, a private marker, and either the
 * upload status or the owner's options button. Below come the optional linkified text, the
 * attachments and the creation time formatted by formatToLocalDateTime. Attachments come from the
 * attachments list when it is non-empty, otherwise from the single attachment field with noteType
 * as its type.
 */
@Composable
fun noteItem(
    note: Note,
    loggedInUserId: String,
    navigator: NavigationResolver,
    showAllTaggedUsers: Boolean,
    showNoteErrorMessage: (Note) -> Unit,
    showNoteOptions: (Note) -> Unit,
    viewAttachment: (String) -> Unit,
    onViewMoreClicked: (Note) -> Unit,
) {
    val context = LocalContext.current

    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            userInfo(
                note.createdBy,
                Modifier.weight(1f),
            )
            // A null isPrivate counts as not private.
            val isPrivate = note.isPrivate ?: false
            if (isPrivate) {
                // Pressing this button does nothing; it only shows the private icon at 20 dp.
                IconButton(
                    onClick = {},
                    modifier = Modifier.size(20.dp),
                ) {
                    Icon(
                        painterResource(id = R.drawable.ic_private_visibility),
                        contentDescription = null,
                    )
                }
            }
            // Note Upload Message
            if (note.uploadStatus != null && note.uploadStatus != UploadStatus.SUCCESS && note.uploadRequestId > -1) {
                // failed state error
                // show error message and retry button
                if (note.uploadStatus == UploadStatus.FAILED || note.uploadStatus == UploadStatus.CANCELED) {
                    // The upload branch is reached only when the status is non-null, not SUCCESS,
                    // and uploadRequestId is above -1. A FAILED note with uploadRequestId -1 falls
                    // to the options branch instead. FAILED or CANCELED hand the note to
                    // showNoteErrorMessage when tapped.
                    IconButton(
                        onClick = {
                            showNoteErrorMessage(note)
                        },
                        modifier = Modifier.size(20.dp),
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_reset),
                            contentDescription = stringResource(id = R.string.retry)
                            )
                    }
                }
                // inProgress or enqueued state
                else {
                    // Any other non-SUCCESS status shows a 20 dp spinner with no action.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                }

            } else {
                // Show the more options button if note is not in uploading state
                val isMypost = loggedInUserId == note.createdBy.userUid
                // Options appear only when loggedInUserId equals createdBy.userUid. Other users'
                // notes get no button in this branch.
                if (isMypost) {
                    IconButton(
                        onClick = {
                            showNoteOptions(note)
                        },
                        modifier = Modifier
                            .padding(start = if (isPrivate) 8.dp else 0.dp) // Only add padding if isPrivate
                            .size(20.dp),
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_more),
                            contentDescription = null
                        )
                    }
                }
            }
        }

        // Show note text only if it is not blank
        if (!note.note.isNullOrBlank()) {
            // The non-null assertion holds because the check above excludes null.
            linkifiedText(
                note.note!!,
                Modifier.padding(top = 8.dp),
            ) { url ->
                val intent = AppUtils.openUrlIntent(url)
                // URLs that no installed app can handle are skipped, so startActivity is never
                // called with an intent that would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }

        // Show a list of all attachments if more than one attachment is present
        if (note.attachments.takeIf { !it.isNullOrEmpty() } != null) {
            // A single attachment gets a larger standalone card (100 dp for audio and documents,
            // 150 dp for images and video) instead of a 130 dp flow tile.
            if (note.attachments!!.size == 1) {
                val noteAttachment = note.attachments!![0]
                // The type strings must match exactly. Any other value matches no branch, and
                // nothing is drawn for the attachment.
                when (noteAttachment.attachmentType) {
                    "AUDIO" -> {
                        fileAttachment(
                            attachment = noteAttachment,
                            navigator = navigator,
                            modifier = Modifier
                                .height(100.dp)
                                .padding(top = 8.dp),
                        )
                    }

                    "IMAGE" -> {
                        if (noteAttachment.isLargeFile) {
                            largeImageAttachment(
                                attachment = noteAttachment,
                                modifier = Modifier
                                    .height(150.dp)
                                    .padding(top = 8.dp),
                            )
                        } else {
                            imageAttachment(
                                attachment = noteAttachment,
                                modifier = Modifier
                                    .height(150.dp)
                                    .padding(top = 8.dp),
                            )
                        }

                    }

                    "VIDEO" -> {
                        videoAttachment(
                            attachment = noteAttachment,
                            navigator = navigator,
                            modifier = Modifier
                                .height(150.dp)
                                .padding(top = 8.dp),
                        )
                    }

                    "DOCUMENT" -> {
                        documentAttachment(
                            attachment = noteAttachment,
                            viewAttachment = viewAttachment,
                            modifier = Modifier
                                .height(100.dp)
                                .padding(top = 8.dp),
                        )
                    }
                }
            } else {
                // Two or more attachments go to the flow list. onViewMoreClicked is wrapped so
                // that the tile reports this note.
                attachmentList(
                    attachments = note.attachments!!,
                    navigator = navigator,
                    showAllTaggedUsers = showAllTaggedUsers,
                    onViewMoreClicked = { onViewMoreClicked(note) },
                    viewAttachment = viewAttachment,
                )
            }
        }

        // Show a single attachment if present
        else if (!note.attachment.isNullOrBlank() && note.noteType.isNotBlank()) {
            // Builds a NoteAttachment from the note's own attachment field, with noteType as its
            // type. The name is empty rather than null, so the caption shows blank instead of the
            // "-" fallback.
            val noteAttachment = NoteAttachment(
                attachment = note.attachment!!,
                attachmentName = "",
                attachmentType = note.noteType,
                null,
            )

            // Unlike the list path, IMAGE here always uses imageAttachment, because this branch
            // never checks isLargeFile.
            when (note.noteType) {

                "AUDIO" -> {
                    fileAttachment(
                        attachment = noteAttachment,
                        navigator = navigator,
                        modifier = Modifier
                            .height(100.dp)
                            .padding(top = 8.dp),
                    )
                }

                "IMAGE" -> {

                    imageAttachment(
                        attachment = noteAttachment,
                        modifier = Modifier
                            .height(150.dp)
                            .padding(top = 8.dp),
                    )
                }

                "VIDEO" -> {
                    videoAttachment(
                        attachment = noteAttachment,
                        navigator = navigator,
                        modifier = Modifier
                            .height(150.dp)
                            .padding(top = 8.dp),
                    )
                }

                "DOCUMENT" -> {
                    documentAttachment(
                        attachment = noteAttachment,
                        viewAttachment = viewAttachment,
                        modifier = Modifier
                            .height(100.dp)
                            .padding(top = 8.dp),
                    )
                }
            }
        }
        // The creation time always comes last, whether or not any text or attachments were drawn.
        Text(
            text = formatToLocalDateTime(note.createdAt),
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * Maps an attachment's type string to its card, with the 130 dp height and 4 dp padding that
 * attachmentList also gives the view-more tile. Large images get the placeholder card. Unknown
 * types emit nothing, which leaves no gap in the flow.
 */
@Composable
fun renderAttachment(
    attachment: NoteAttachment,
    navigator: NavigationResolver,
    viewAttachment: (String) -> Unit,
) {
    when (attachment.attachmentType) {
        "AUDIO" -> {
            fileAttachment(
                attachment = attachment,
                navigator = navigator,
                modifier = Modifier
                    .height(130.dp)
                    .padding(4.dp),
            )
        }

        "IMAGE" -> {
            if (attachment.isLargeFile) {
                largeImageAttachment(
                    attachment = attachment,
                    modifier = Modifier
                        .height(130.dp)
                        .padding(4.dp),
                )
            } else {
                imageAttachment(
                    attachment = attachment,
                    modifier = Modifier
                        .height(130.dp)
                        .padding(4.dp),
                )
            }
        }

        "VIDEO" -> {
            videoAttachment(
                attachment = attachment,
                navigator = navigator,
                modifier = Modifier
                    .height(130.dp)
                    .padding(4.dp),
            )
        }

        "DOCUMENT" -> {
            documentAttachment(
                attachment = attachment,
                viewAttachment = viewAttachment,
                modifier = Modifier
                    .height(130.dp)
                    .padding(4.dp),
            )
        }
    }
}

/**
 * Caption strip: a leading 18 dp icon, taken from the drawable id passed as color and tinted with
 * iconTint, then a centred single-line name that is ellipsized when too long. The defaults give a
 * black icon and text on attachment_name_background, while the overlay callers pass white on
 * AttachmentOverlay.
 */
@Composable
fun attachmentName(
    attachmentName: String,
    color: Int,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    backgroundColor: Color = colorResource(id = R.color.attachment_name_background),
    iconTint: Color = Color.Black,
) {
    Surface(modifier = modifier, color = backgroundColor) {
        Box {
            Image(
                painter = painterResource(id = color),
                contentDescription = "Attachment image placeholder",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(18.dp)
                    .height(18.dp)
                    .align(Alignment.CenterStart),
                colorFilter = ColorFilter.tint(iconTint),
            )

            // The 28 dp start padding clears the icon (8 dp inset plus 18 dp width, with 2 dp to
            // spare), so a long name ends in an ellipsis before it reaches the icon.
            Text(
                text = attachmentName,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 28.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                    .fillMaxWidth(),
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
