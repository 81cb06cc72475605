package resource

/**
 * A value on its way to the screen together with its [status], an optional [message] and, for
 * paged lists, the [page] it belongs to.
 *
 * [level] is the page of a paged result and -1 for a result that is not paged; state views are
 * switched only for a negative level or level 1, so later pages never reset them. [totalCount]
 * is the total number of records when the server tells it (also read as [totalRecords] and
 * [total]).
 *
 * The factories come under several names that mean the same status: the no-network ones
 * (noConnectivity, noConnection, noInternet, networkError, offline, ...) all give OFFLINE_ERROR,
 * and the page-taking ones (successPage, pagedSuccess, ...) differ from the plain ones only in
 * that they carry a page.
 */
class Resource<T>(
    @JvmField val status: ResourceStatus,
    @JvmField val data: T?,
    @JvmField val message: String?,
    @JvmField val page: Int = NO_PAGE
) {
    @JvmField
    val level: Int = page

    @JvmField
    var totalCount: Int = 0

    var totalRecords: Int
        get() = totalCount
        set(value) {
            totalCount = value
        }

    val total: Int
        get() = totalCount

    fun setTotalCount(count: Int) {
        totalCount = count
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false
        return status == other.status && data == other.data && message == other.message &&
            page == other.page && totalCount == other.totalCount
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + page
        return result
    }

    override fun toString(): String =
        "Resource(status=$status, data=$data, message=$message, page=$page, totalCount=$totalCount)"

    companion object {
        /** Page of a result that is not paged. */
        const val NO_PAGE = -1

        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T? = null, page: Int = NO_PAGE): Resource<T> =
            Resource(ResourceStatus.SUCCESS, data, null, page)

        @JvmStatic
        @JvmOverloads
        fun <T> error(msg: String? = null, data: T? = null, page: Int = NO_PAGE): Resource<T> =
            Resource(ResourceStatus.ERROR, data, msg, page)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null, page: Int = NO_PAGE): Resource<T> =
            Resource(ResourceStatus.LOADING, data, null, page)

        @JvmStatic
        @JvmOverloads
        fun <T> empty(data: T? = null, page: Int = NO_PAGE): Resource<T> =
            Resource(ResourceStatus.EMPTY, data, null, page)

        /** No network: the request never reached the server. */
        @JvmStatic
        @JvmOverloads
        fun <T> noConnectivity(page: Int = NO_PAGE): Resource<T> =
            Resource(ResourceStatus.OFFLINE_ERROR, null, null, page)

        @JvmStatic
        @JvmOverloads
        fun <T> noConnection(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        @JvmStatic
        @JvmOverloads
        fun <T> noInternet(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        @JvmStatic
        @JvmOverloads
        fun <T> networkError(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        @JvmStatic
        @JvmOverloads
        fun <T> noNetwork(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        @JvmStatic
        @JvmOverloads
        fun <T> offline(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        @JvmStatic
        @JvmOverloads
        fun <T> offlineError(page: Int = NO_PAGE): Resource<T> = noConnectivity(page)

        /** Posted instead of an error when the device is offline. */
        @JvmStatic
        fun <T> failure(page: Int): Resource<T> = noConnectivity(page)

        /** Nothing to show yet: the screen waits for a result. */
        @JvmStatic
        @JvmOverloads
        fun <T> idle(data: T? = null): Resource<T> = loading(data)

        /** The work was handed to the background queue; for the screen it is done. */
        @JvmStatic
        fun <T> queued(data: T?): Resource<T> = success(data)

        /** A state that holds no data: shown as empty. */
        @JvmStatic
        fun <T> of(data: T?): Resource<T> = empty(data)

        @JvmStatic
        fun <T> noData(data: T?): Resource<T> = empty(data)

        @JvmStatic
        fun <T> successPage(data: T?, page: Int): Resource<T> = success(data, page)

        @JvmStatic
        fun <T> pagedSuccess(data: T?, page: Int): Resource<T> = success(data, page)

        @JvmStatic
        fun <T> pageSuccess(data: T?, page: Int): Resource<T> = success(data, page)

        @JvmStatic
        fun <T> successPaged(data: T?, page: Int): Resource<T> = success(data, page)

        @JvmStatic
        fun <T> errorPage(msg: String?, data: T?, page: Int): Resource<T> = error(msg, data, page)

        @JvmStatic
        fun <T> pagedError(msg: String?, data: T?, page: Int): Resource<T> = error(msg, data, page)

        @JvmStatic
        fun <T> pageError(msg: String?, data: T?, page: Int): Resource<T> = error(msg, data, page)

        @JvmStatic
        fun <T> errorPaged(msg: String?, data: T?, page: Int): Resource<T> = error(msg, data, page)

        @JvmStatic
        fun <T> loadingPage(data: T?, page: Int): Resource<T> = loading(data, page)

        @JvmStatic
        fun <T> pagedLoading(data: T?, page: Int): Resource<T> = loading(data, page)

        @JvmStatic
        fun <T> pageLoading(data: T?, page: Int): Resource<T> = loading(data, page)

        @JvmStatic
        fun <T> emptyPage(data: T?, page: Int): Resource<T> = empty(data, page)

        @JvmStatic
        fun <T> pagedEmpty(data: T?, page: Int): Resource<T> = empty(data, page)

        @JvmStatic
        fun <T> pageEmpty(data: T?, page: Int): Resource<T> = empty(data, page)

        @JvmStatic
        fun <T> successEmpty(data: T?, page: Int): Resource<T> = empty(data, page)

        @JvmStatic
        fun <T> noConnectionPage(page: Int): Resource<T> = noConnectivity(page)

        @JvmStatic
        fun <T> pageNoConnection(page: Int): Resource<T> = noConnectivity(page)

        @JvmStatic
        fun <T> pagedNoNetwork(page: Int): Resource<T> = noConnectivity(page)

        @JvmStatic
        fun <T> pagedNoInternet(page: Int): Resource<T> = noConnectivity(page)
    }
}
