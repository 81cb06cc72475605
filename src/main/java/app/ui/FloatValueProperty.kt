/*
 * Adapts android.util.Property to animate a primitive float, so subclasses implement only a
 * non-null setter.
 */
package app.ui

import android.util.Property

abstract class FloatValueProperty<T>(name: String) :
    Property<T, Float>(Float::class.java, name) {
    abstract fun setFloatValue(target: T, value: Float)

    /**
     * A null value is ignored, and setFloatValue is never called with it.
     */
    override fun set(target: T, value: Float?) {
        if (value != null) {
            setFloatValue(target, value)
        }
    }
}
