/*
 * Configures a media picker builder for multiple selection. It sets the title and submit text from
 * string resources, shows a count, hides the camera, preselects the given items, caps the
 * selection at maxCount, and tints the picker with the theme's colorPrimaryDark.
 */
package zuper.features.notes.newnoteredesign

import components.PickerBuilder
import components.SelectionMode
import app.chat.getThemeColor
import app.media.MediaItem
import app.resids.AttrIds
import resids.StringIds
import app.resids.ThemeIds

class MediaPickerConfig(
    private val activity: NewNoteRedesignActivity,
    private val items: List<MediaItem>,
    private val maxCount: Int
) : (PickerBuilder) -> Unit {

    private fun applyPickerConfig(builder: PickerBuilder) {
        builder.setMultiSelect(true)
        builder.setTitle(activity.getString(StringIds.max_photos))
        builder.setSubmitText(activity.getString(StringIds.submit))
        builder.setShowCount(true)
        builder.setMode(SelectionMode.MULTIPLE)
        builder.setShowCamera(false)
        // Copies items into a new ArrayList, so the picker receives its own mutable list.
        builder.setPreselected(ArrayList(items))
        builder.setTheme(ThemeIds.picker_theme)
        builder.setMaxCount(maxCount)
        builder.setAccentColor(activity.getThemeColor(AttrIds.colorPrimaryDark))
    }

    override fun invoke(p1: PickerBuilder) {
        applyPickerConfig(p1)
    }
}
