/*
 * Declares a constant string key for use across this package.
 */
package app.order.media

val hiddenSourceKey: String = "videopress_hidden_src"
