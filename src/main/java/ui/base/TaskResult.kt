/*
 * Represents the states a possibly paged task reports: loading, error, offline error, empty and
 * success. Each state passes its optional page number to the sealed base, where it is exposed as
 * page.
 */
package ui.base

sealed class TaskResult(val page: Int?) {

    data class Loading(val pageNo: Int? = null) : TaskResult(pageNo)
    data class Error(
        val exception: Throwable? = null,
        val errorMessage: String? = null,
        val pageNo: Int? = null
    ) :
        TaskResult(pageNo)

    data class Empty(val pageNo: Int? = null) : TaskResult(pageNo)
    data class OfflineError(
        val exception: Throwable? = null,
        val errorMessage: String? = null,
        val pageNo: Int? = null
    ) :
        TaskResult(pageNo)
    data class Success(val pageNo: Int? = null) : TaskResult(pageNo)

}
