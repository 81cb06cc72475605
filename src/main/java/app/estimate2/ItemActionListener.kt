/*
 * Callback for a row's two buttons, receiving that row's adapter position.
 */
package app.estimate2

interface ItemActionListener {

    fun onItemPrimaryAction(position: Int)

    fun onItemSecondaryAction(position: Int)
}
