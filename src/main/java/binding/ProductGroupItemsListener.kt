/*
 * Callbacks a product row uses to hand a blocked increase, given by row index, to its host.
 */
package binding

interface ProductGroupItemsListener {
    fun onProductUnavailable(index: Int)
    fun onQuantityExceeded(index: Int)
}
