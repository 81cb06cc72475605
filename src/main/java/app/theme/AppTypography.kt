package app.theme

import androidx.compose.ui.text.TextStyle
import theme.textStyles

/** The text styles that the Compose dialogs name: a dialog's title and a field's label. */
class AppTypography(val title: TextStyle, val label: TextStyle)

val appTypography = AppTypography(title = textStyles.h6, label = textStyles.body2)
