/*
 * Extends Coil's view target with a release() method that every implementer must provide.
 */
package ui.target

import android.view.View

interface ViewTarget<T : View> : coil.target.ViewTarget<T> {

    fun release()

}
