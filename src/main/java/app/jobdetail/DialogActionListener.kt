/*
 * Callbacks that a parent fragment implements to learn which action-sheet button was tapped.
 */
package app.jobdetail

interface DialogActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
