/*
 * A function object that takes no arguments and does nothing.
 */
package app.components

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
