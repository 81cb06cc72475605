/*
 * Holds at most one CustomerDetail; each setDetail call replaces it, and null clears it.
 */
package app.address

class CustomerDetailHolder {
    private var detail: CustomerDetail? = null

    fun setDetail(detail: CustomerDetail?) {
        this.detail = detail
    }
}
