/*
 * Walks a context's chain of wrappers through each base context until it finds an Activity, and
 * returns null if the chain ends on anything else.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var ctx = this

    while (true) {
        when (ctx) {
            is Activity -> return ctx
            is ContextWrapper -> ctx = ctx.baseContext ?: return null
            else -> return null
        }
    }
}
