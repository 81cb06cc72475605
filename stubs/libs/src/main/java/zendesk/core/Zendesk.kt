// Stand-in for the Zendesk core SDK (zendesk.core), which no registry here serves: only the members the
// app calls. It keeps the identity it is given.
package zendesk.core

interface Identity

class AnonymousIdentity private constructor(val name: String?, val email: String?) : Identity {
    class Builder {
        private var name: String? = null
        private var email: String? = null
        fun withNameIdentifier(name: String?) = apply { this.name = name }
        fun withEmailIdentifier(email: String?) = apply { this.email = email }
        fun build(): Identity = AnonymousIdentity(name, email)
    }
}

class Zendesk private constructor() {
    var identity: Identity? = null
        private set

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    companion object {
        @JvmField
        val INSTANCE = Zendesk()
    }
}
