package listadapter

import adapter.AdapterItem
import com.xwray.groupie.Section

/** A run of rows inside a [DiffableList] that a screen fills and updates as one. */
open class SectionAdapter : Section(), AdapterItem
