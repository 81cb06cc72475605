/*
 * A (String) -> Unit function object that discards whatever it receives.
 */
package app.jobdetail

internal object StringConsumer : (String) -> Unit {
  override fun invoke(p1: String) { }
}
