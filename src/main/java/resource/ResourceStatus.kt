package resource

/**
 * What a [Resource] holds: a result, a failure, no network, a load in progress, or a result
 * with nothing in it.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    OFFLINE_ERROR,
    LOADING,
    EMPTY
}
