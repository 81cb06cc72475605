/*
 * Sealed set of login outcomes: nothing, show the user login, or open an SSO URL.
 */
package app.injection2

public sealed class LoginEvent {

    public object Empty : LoginEvent()

    public object ShowUserLogin : LoginEvent()

    public data class SsoLogin(public val url: String) : LoginEvent()
}
