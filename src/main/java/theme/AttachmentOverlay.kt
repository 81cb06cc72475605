package theme

import androidx.compose.ui.graphics.Color

/** Translucent dark strip laid over an image or video tile under its name. */
val AttachmentOverlay = Color(0x99000000)
