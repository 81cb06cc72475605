package tracking

/** Told the adapter position of the item that a snapping list has settled on. */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
