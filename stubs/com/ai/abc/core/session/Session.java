// Stand-in for the maker's session framework (com.ai.abc.core.session), which no registry serves.
package com.ai.abc.core.session;

public class Session {

    private final String sessionId;

    private final SessionContext sessionContext;

    public Session(String sessionId, SessionContext sessionContext) {
        this.sessionId = sessionId;
        this.sessionContext = sessionContext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }
}
