/*
 * Sets up a media picker for multiple selection with the camera shown and filters and preview
 * hidden. It seeds the picker with the current items, caps the count at maxItems, and applies the
 * activity's theme and accent color.
 */
package zuper.features.notes.newnoteredesign

import app.chat.getThemeColor
import app.media.MediaItem
import app.resids.AttrIds
import app.resids.StringIds
import app.resids.ThemeIds
import components.PickerBuilder
import components.SelectionMode

class PickerConfigurer(
    private val activity: NewNoteRedesignActivity,
    private val items: List<MediaItem>,
    private val maxItems: Int,
) : Function1<PickerBuilder, Unit> {
            fun configure(builder: PickerBuilder) {
    builder.showCamera(true)
    builder.setTitle(activity.getString(StringIds.pickerTitle))
    builder.setSubtitle(activity.getString(StringIds.pickerSubtitle))
    builder.showFilters(false)
    builder.setSelectionMode(SelectionMode.MULTIPLE)
    builder.showPreview(false)
    // Copies the items into a new ArrayList, so the builder holds its own list instead of the
    // caller's.
    builder.setSelectedItems(ArrayList(items))
    builder.setMaxItems(maxItems)
    builder.setThemeId(ThemeIds.themeId)
    builder.setAccentColor(getThemeColor(activity, AttrIds.itemId))
}

    /**
     * Calling the object as a function simply runs configure.
     */
    override fun invoke(builder: PickerBuilder) { configure(builder) }
}
