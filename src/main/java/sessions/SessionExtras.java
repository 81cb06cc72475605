/*
 * Session subtype whose constructor forwards only the expiry flag to BaseSession.
 */
package sessions;

import core.BaseSession;

public class SessionExtras extends BaseSession {

    public SessionExtras(boolean isExpired, Asset asset) {
        super(isExpired);
    }
}
