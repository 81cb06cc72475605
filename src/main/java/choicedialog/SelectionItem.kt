package choicedialog

/** One choice of a [SingleChoiceDialog]: its position, its label and whether it is picked. */
data class SelectionItem(val position: Int, val name: String, val isSelected: Boolean = false)
