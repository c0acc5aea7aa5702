/*
 * Static helpers that pull authentication data out of servlet requests and link the HTTP session
 * with the shared SessionManager. Session id and sign are looked up in cookies first and then in
 * headers; token, staff id and application id come from headers only. getSession and setSession
 * keep the Session object under the "session" attribute and make sure SessionManager also has it.
 * resolveSessionContext turns a user-info JSON into a SessionContext.
 */
package com.ai.bss.iot.auth.util;

import com.ai.abc.core.session.Session;
import com.ai.abc.core.session.SessionContext;
import com.ai.abc.core.session.SessionManager;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpServletRequestUtils {
    private static final Logger log = LoggerFactory.getLogger(HttpServletRequestUtils.class);
    private static final String VALUE_STRING = " Value=";
    private static final String UNKNOWN_STRING = "unknown";

    private static final String STAFF_ID = "STAFF_ID";

    private static final String ORG_ID = "ORG_ID";

    private HttpServletRequestUtils() {
    }

    /**
     * Checks three places in order and stops at the first non-empty value: cookie session_id,
     * header session_id, header session-id. If none has a value, the result is null from the last
     * header lookup.
     */
    public static String getSessionId(HttpServletRequest httpServletRequest) {
        String sessionId = getCookieValue(httpServletRequest,"session_id");
        log.debug("*******************************cookie session_id present =  "+StringUtils.isNotEmpty(sessionId));
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = getHeaderValue(httpServletRequest,"session_id");
            log.debug("*********************************header session_id present =  "+StringUtils.isNotEmpty(sessionId));
        }
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = getHeaderValue(httpServletRequest,"session-id");
            log.debug("*********************************header session-id present =  "+StringUtils.isNotEmpty(sessionId));

        }
        return sessionId;

    }

    /**
     * A missing cookie gives "" and triggers the header lookup, which returns null when the header
     * is also absent.
     */
    public static String getSign(HttpServletRequest httpServletRequest) {
        String sign = getCookieValue(httpServletRequest, "sign");
        log.debug("=====cookie sign present =  "+StringUtils.isNotEmpty(sign));
        if (StringUtils.isEmpty(sign)) {
            sign = getHeaderValue(httpServletRequest,"sign");
            log.debug("=====header sign present =  "+StringUtils.isNotEmpty(sign));
        }
        return sign;
    }



    /**
     * Returns the value of the first cookie whose name equals key exactly, or "" when there is no
     * such cookie or no cookies at all; callers treat "" as absent through isEmpty.
     */
    private static String getCookieValue(HttpServletRequest httpServletRequest, String key) {
        Cookie[] cookies = httpServletRequest.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (int i = 0; i < cookies.length; i++) {
                log.debug("Cookie Name=" + cookies[i].getName());
                if (cookies[i].getName().equals(key)) {
                    return cookies[i].getValue();
                }
            }
        }
        return "";
    }

    /**
     * Returns null when the header is absent, as the servlet API specifies.
     */
    private static String getHeaderValue(HttpServletRequest httpServletRequest, String key) {
        return httpServletRequest.getHeader(key);
    }

    public static String getIpAddress(HttpServletRequest request) {
        String ip = request.getHeader("x-forwarded-for");
        log.info("远程请求主机IP x-forwarded-for: {}", request.getHeader("x-forwarded-for"));
        if (StringUtils.isEmpty(ip) || UNKNOWN_STRING.equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        log.info("远程请求主机IP Proxy-Client-IP: {}", request.getHeader("Proxy-Client-IP"));
        if (StringUtils.isEmpty(ip) || UNKNOWN_STRING.equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        log.info("远程请求主机IP WL-Proxy-Client-IP: {}", request.getHeader("WL-Proxy-Client-IP"));
        if (StringUtils.isEmpty(ip) || UNKNOWN_STRING.equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        log.info("远程请求主机IP getRemoteAddr: {}", request.getRemoteAddr());
        return ip;
    }

    public static String getToken(HttpServletRequest httpServletRequest) {
        return getHeaderValue(httpServletRequest, "token");
    }

    public static String getStaffId(HttpServletRequest httpServletRequest) {
        return getHeaderValue(httpServletRequest, "staff_id");
    }
    public static String getApplicationId(HttpServletRequest httpServletRequest) {
        return getHeaderValue(httpServletRequest, "application_id");
    }
    public static Session getSession(HttpServletRequest httpServletRequest) {

        // request.getSession() creates an HTTP session when the request has none, so the attribute
        // lookup always has a session to read from.
        Session existedSession = (Session) httpServletRequest.getSession().getAttribute("session");
        String requestSessionId = getSessionId(httpServletRequest);

        // A stored Session whose id differs from the request's id gives null. For example, stored
        // "abc" with cookie "abc" passes, but a request carrying no id compares against null and
        // fails. With no stored Session the result is null as well.
        if (existedSession != null) {
            String existedSessionId = existedSession.getSessionId();
            if (!existedSessionId.equals(requestSessionId)) {
                return null;
            }
        }
        // The HTTP session can outlive the SessionManager entry, so a matching Session missing
        // there is registered again with its id and context.
        if(existedSession!=null){
            if(SessionManager.getInstance().getSession(existedSession.getSessionId())==null){
                SessionManager.getInstance().createSession(
                        existedSession.getSessionId(),
                        existedSession.getSessionContext()
                );
            }
        }


        return existedSession;
    }

    /**
     * Stores the Session in the HTTP session and registers it with SessionManager only when no
     * entry with that id exists, so an existing entry is never replaced.
     */
    public static void setSession(Session session, HttpServletRequest httpServletRequest) {
        httpServletRequest.getSession().setAttribute("session", session);
        if(SessionManager.getInstance().getSession(session.getSessionId())==null){
            SessionManager.getInstance().createSession(
                    session
            );
        }

    }

    /**
     * Returns null when the input is null or carries no non-empty STAFF_ID. Otherwise the
     * organization id comes from ORG_ID and the organization type from ORGTYPECODE.
     */
    public static SessionContext resolveSessionContext(JSONObject originalUserInfo) {
        if (originalUserInfo == null) {
            return null;
        }

        JSONObject userInfo = new JSONObject();
        String operatorId = "";
        String organizationId = "";
        String operatorName = originalUserInfo.getString("NAME");

        userInfo.put("username", operatorName);
        userInfo.put("id", originalUserInfo.getString("ID"));
        userInfo.put("responseMsg", originalUserInfo.getString("responseMsg"));

        if (originalUserInfo.containsKey(ORG_ID)) {
            organizationId = originalUserInfo.getString(ORG_ID);
            userInfo.put("orgId", organizationId);
        }
        if (originalUserInfo.containsKey(STAFF_ID)) {
            operatorId = originalUserInfo.getString(STAFF_ID);

            userInfo.put(STAFF_ID, operatorId);

        }
        if(StringUtils.isEmpty(operatorId)){
            return null;
        }


        userInfo.put("avatar", "");
        userInfo.put("success",true);

        String organizationType = originalUserInfo.getString("ORGTYPECODE");
        String organizeInfoStr = originalUserInfo.getString("ORGANIZE_INFO");
        JSONObject organizeInfo = null;
        // A non-empty ORGANIZE_INFO string is parsed as JSON, and its ID and ORG_TYPE override the
        // earlier values. For example, STAFF_ID "s1", NAME "n", ORG_ID "o1", ORGTYPECODE "T" and
        // ORGANIZE_INFO {"ID":"o2","ORG_TYPE":"U"} give SessionContext("s1", "n", "o2", "U").
        if (!StringUtils.isEmpty(organizeInfoStr)) {
            organizeInfo = JSONObject.parseObject(organizeInfoStr);
            organizationType = organizeInfo.getString("ORG_TYPE");
            organizationId = organizeInfo.getString("ID");
            userInfo.put("orgId", organizationId);
        }

        log.debug("######### originalUserInfo :\n" + originalUserInfo + "###########\n");
        log.debug("######### ORGTYPECODE = " + organizationType + "###########\n");
        return new SessionContext(operatorId, operatorName, organizationId, organizationType);
    }

}
