/*
 * Two collection states, each carrying its own name as its string value.
 */
package estimate

enum class CollectionStatus constructor(val value: String) {
    NOT_COLLECTED(value = "NOT_COLLECTED"),
    COLLECTED(value = "COLLECTED")
}
