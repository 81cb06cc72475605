// Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry here serves: only the members the
// app calls. There is no chat service behind it: pushes are never chat pushes, profile calls are kept.
package zendesk.chat

class Chat private constructor() {

    private val providers = Providers()

    fun providers(): Providers? = providers

    companion object {
        @JvmField
        val INSTANCE = Chat()
    }
}

class Providers internal constructor() {
    private val profile = ProfileProvider()
    private val push = PushNotificationsProvider()

    fun profileProvider(): ProfileProvider? = profile

    fun pushNotificationsProvider(): PushNotificationsProvider = push
}

/** Result callback of the vendor's calls (never called back here: the calls complete at once). */
interface ZendeskCallback<T> {
    fun onSuccess(result: T)
}

class ProfileProvider internal constructor() {
    var visitorInfo: VisitorInfo? = null
        private set
    val visitorTags = LinkedHashSet<String>()

    fun setVisitorInfo(visitorInfo: VisitorInfo, callback: ZendeskCallback<Void>?) {
        this.visitorInfo = visitorInfo
    }

    fun addVisitorTags(tags: List<String>, callback: ZendeskCallback<Void>?) {
        visitorTags.addAll(tags)
    }

    fun removeVisitorTags(tags: List<String>, callback: ZendeskCallback<Void>?) {
        visitorTags.removeAll(tags.toSet())
    }
}

class PushNotificationsProvider internal constructor() {
    var pushToken: String? = null
        private set

    fun registerPushToken(token: String) {
        pushToken = token
    }

    /** No chat service here, so no push is a chat push. */
    fun processPushNotification(data: Map<String, String>): PushData? = null
}

class PushData(val type: Type, val author: String?, val message: String?) {
    enum class Type { MESSAGE }
}

class VisitorInfo private constructor(val name: String?, val email: String?) {
    class Builder {
        private var name: String? = null
        private var email: String? = null
        fun withName(name: String?) = apply { this.name = name }
        fun withEmail(email: String?) = apply { this.email = email }
        fun build() = VisitorInfo(name, email)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ChatConfiguration private constructor(val offlineFormEnabled: Boolean, val preChatFormEnabled: Boolean) :
    zendesk.messaging.Configuration {
    class Builder {
        private var offline = true
        private var preChat = true
        fun withOfflineFormEnabled(enabled: Boolean) = apply { offline = enabled }
        fun withPreChatFormEnabled(enabled: Boolean) = apply { preChat = enabled }
        fun build() = ChatConfiguration(offline, preChat)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ChatEngine private constructor() : zendesk.messaging.Engine {
    companion object {
        @JvmStatic
        fun engine(): ChatEngine = ChatEngine()
    }
}
