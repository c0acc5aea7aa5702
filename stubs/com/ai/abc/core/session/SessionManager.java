// Stand-in for the maker's session framework (com.ai.abc.core.session), which no registry serves:
// one manager that keeps the sessions in memory by their id.
package com.ai.abc.core.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession(String sessionId) {
        return sessions.get(sessionId);
    }

    public Session createSession(String sessionId, SessionContext sessionContext) {
        Session session = new Session(sessionId, sessionContext);
        createSession(session);
        return session;
    }

    public void createSession(Session session) {
        sessions.put(session.getSessionId(), session);
    }
}
