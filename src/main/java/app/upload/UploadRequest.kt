/*
 * An immutable view of an upload request, built with a fluent Builder from a tag and a module. If
 * no id is set, build() takes the next id from the upload queue's storage, so that storage must
 * already be initialised.
 */
package app.upload

import app.config2.ModuleType
import app.upload.db.ExtrasCodec

/**
 * Has no fields of its own; every property reads through the builder, so the request shares the
 * builder's file list.
 */
class UploadRequest private constructor(private val builder: Builder) {

    class Builder(val tag: String, val module: ModuleType) {
        var statusMessage: String? = null
            private set

        var successMessage: String? = null
            private set

        var failureMessage: String? = null
            private set

        /**
         * -1 means that no id has been set yet.
         */
        var id: Int = -1
            private set

        var extras: ExtrasCodec = ExtrasCodec.EMPTY
            private set

        /**
         * Public and mutable; UploadRequest.requests returns this same list, so adding to it after
         * build() also changes the built request.
         */
        val requests = mutableListOf<UploadFileRequest>()

        fun setExtras(extras: ExtrasCodec): Builder {
            this.extras = extras
            return this
        }

        fun addRequests(requests: List<UploadFileRequest>): Builder {
            this.requests.addAll(requests)
            return this
        }

        fun setStatusMessage(message: String?): Builder {
            this.statusMessage = message
            return this
        }

        fun setId(id: Int): Builder {
            this.id = id
            return this
        }

        fun setFailureMessage(message: String): Builder {
            this.failureMessage = message
            return this
        }

        fun setSuccessMessage(message: String): Builder {
            this.successMessage = message
            return this
        }

        fun build(): UploadRequest {
            // Take the next persisted id when none was set explicitly
            if (this.id == -1) {
                // Calls UploadQueue.getInstance().storage. For example, if the stored TOP_ID is 5,
                // this request gets id 6 and 6 is saved.
                this.id = UploadQueue.getInstance().storage.nextTopId()
            }
            return UploadRequest(this)
        }
    }

    val tag: String
        get() = builder.tag
    val module: ModuleType
        get() = builder.module
    val requests: List<UploadFileRequest>
        get() = builder.requests
    val statusMessage: String?
        get() = builder.statusMessage
    val successMessage: String?
        get() = builder.successMessage
    val failureMessage: String?
        get() = builder.failureMessage
    val id: Int
        get() = builder.id
    val extras: ExtrasCodec
        get() = builder.extras
}
