/*
 * Two kinds of message failure: being offline or a server error.
 */
package app.message.model

enum class MessageErrorType {
    OFFLINE,
    SERVER_ERROR
}
