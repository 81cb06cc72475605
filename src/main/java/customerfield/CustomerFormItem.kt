package customerfield

import app.holder.ValueHolder

/**
 * The customer lookup field: its value is the picked customer's uid. Instances come only from
 * newInstance(), and the type code is always 2001.
 */
class CustomerFormItem private constructor() : ValueHolder<CustomerFormItem>() {
    override val type: Int get() = 2001

    companion object Factory {
        fun newInstance(): CustomerFormItem = CustomerFormItem()
    }
}
