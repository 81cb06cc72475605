package app.helpers

import app.form.holder.FormItemViewHolder

/**
 * The hook the `evbefen` row holders call once their base binding has run. Nothing in the code says
 * what it should do beyond that, so it does nothing more.
 */
object FormViewHelpers {
    fun onItemBound(holder: FormItemViewHolder) {}
}
