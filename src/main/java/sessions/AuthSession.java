/*
 * Session adding a token, fixed at construction, to the expiry flag passed to BaseSession.
 */
package sessions;

import core.BaseSession;

public class AuthSession extends BaseSession {

    private String token;

    public AuthSession(boolean isExpired, String token) {
        super(isExpired);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
