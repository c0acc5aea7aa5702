/*
 * Tests the request helpers without a Spring context. They cover which source wins for each
 * credential, the precedence of proxy headers for the client IP, how a session is bound to and
 * found from a request, and when user info yields a session context. SessionManager is one shared
 * instance, so sessions registered here stay registered.
 */
package com.ai.bss.iot.auth.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ai.abc.core.session.Session;
import com.ai.abc.core.session.SessionContext;
import com.ai.abc.core.session.SessionManager;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class HttpServletRequestUtilsTest {

    @Test
    void credentialsComeFromCookiesBeforeHeaders() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("session-id", "dashed");
        assertEquals("dashed", HttpServletRequestUtils.getSessionId(request));
        // Once both spellings are present, the session_id header wins over session-id.
        request.addHeader("session_id", "header");
        assertEquals("header", HttpServletRequestUtils.getSessionId(request));
        request.addHeader("sign", "header sign");
        assertEquals("header sign", HttpServletRequestUtils.getSign(request));
        // Cookies outrank headers: with both present, session_id and sign come from the cookies.
        request.setCookies(new Cookie("session_id", "cookie"), new Cookie("sign", "cookie sign"));
        assertEquals("cookie", HttpServletRequestUtils.getSessionId(request));
        assertEquals("cookie sign", HttpServletRequestUtils.getSign(request));

        request.addHeader("token", "t1");
        request.addHeader("staff_id", "staff1");
        request.addHeader("application_id", "app1");
        assertEquals("t1", HttpServletRequestUtils.getToken(request));
        assertEquals("staff1", HttpServletRequestUtils.getStaffId(request));
        assertEquals("app1", HttpServletRequestUtils.getApplicationId(request));
    }

    @Test
    void ipAddressFallsThroughUnknownProxies() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("127.0.0.4");
        assertEquals("127.0.0.4", HttpServletRequestUtils.getIpAddress(request));
        request.addHeader("WL-Proxy-Client-IP", "127.0.0.3");
        // WL-Proxy-Client-IP outranks the remote address.
        assertEquals("127.0.0.3", HttpServletRequestUtils.getIpAddress(request));
        request.addHeader("Proxy-Client-IP", "127.0.0.2");
        request.addHeader("x-forwarded-for", "unknown");
        // An x-forwarded-for value of unknown is skipped, and Proxy-Client-IP outranks
        // WL-Proxy-Client-IP, giving 127.0.0.2.
        assertEquals("127.0.0.2", HttpServletRequestUtils.getIpAddress(request));
        request.removeHeader("x-forwarded-for");
        request.addHeader("x-forwarded-for", "127.0.0.1");
        // A real x-forwarded-for value outranks both proxy headers and the remote address.
        assertEquals("127.0.0.1", HttpServletRequestUtils.getIpAddress(request));
    }

    @Test
    void sessionIsBoundToTheRequestSessionId() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(new Cookie("session_id", "bound"));
        Session session = new Session("bound", new SessionContext("staff1", "name", "org1", "type"));
        // setSession both binds the session to the request and registers it with SessionManager,
        // as the two asserts show.
        HttpServletRequestUtils.setSession(session, request);
        assertSame(session, HttpServletRequestUtils.getSession(request));
        assertSame(session, SessionManager.getInstance().getSession("bound"));

        request.setCookies(new Cookie("session_id", "other"));
        // A session bound under another id is not returned once the session_id cookie changes.
        assertNull(HttpServletRequestUtils.getSession(request));

        // a session the manager has lost is registered again
        request.setCookies(new Cookie("session_id", "lost"));
        // This bypasses setSession by writing straight into the HTTP session attribute named
        // session, so SessionManager has never seen the id lost.
        request.getSession().setAttribute("session", new Session("lost", session.getSessionContext()));
        // The call is made only for its side effect: finding the bound session registers it with
        // the manager again.
        HttpServletRequestUtils.getSession(request);
        assertEquals("lost", SessionManager.getInstance().getSession("lost").getSessionId());
    }

    @Test
    void resolveSessionContextNeedsAStaffId() {
        JSONObject userInfo = new JSONObject();
        userInfo.put("NAME", "operator");
        userInfo.put("ORG_ID", "org1");
        // Without STAFF_ID the result is null, even though a name and an organization are given.
        assertNull(HttpServletRequestUtils.resolveSessionContext(userInfo));
        assertNull(HttpServletRequestUtils.resolveSessionContext(null));

        userInfo.put("STAFF_ID", "staff1");
        // ORGANIZE_INFO is a JSON string, not a nested object. Its ID, org2, wins over ORG_ID,
        // org1, as the asserts below show.
        userInfo.put("ORGANIZE_INFO", "{\"ID\":\"org2\",\"ORG_TYPE\":\"type2\"}");
        SessionContext sessionContext = HttpServletRequestUtils.resolveSessionContext(userInfo);
        assertEquals("staff1", sessionContext.getOperatorId());
        assertEquals("org2", sessionContext.getOrganizationId());
    }
}
