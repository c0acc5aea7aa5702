/*
 * Runs a Spring Boot app with one endpoint, /auth/check, that reports what the auth helpers read
 * from a request: client IP and whether it is white-listed, sign, token, application id and staff
 * id. When a request carries a session id but no bound session, it loads the user info stored in
 * Redis under that id, builds a session from it, registers it and binds it to the request.
 */
package com.ai.bss.iot;

import com.ai.abc.core.session.Session;
import com.ai.abc.core.session.SessionContext;
import com.ai.abc.core.session.SessionManager;
import com.ai.bss.iot.auth.osp.OspUspaStaffIdMappingManager;
import com.ai.bss.iot.auth.util.HttpServletRequestUtils;
import com.ai.bss.iot.auth.white.list.AuthWhiteListManager;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class AuthExampleApplication {

    @Autowired
    AuthWhiteListManager authWhiteListManager;

    @Autowired
    OspUspaStaffIdMappingManager ospUspaStaffIdMappingManager;

    @Autowired
    StringRedisTemplate stringRedisAuthTemplate;

    public static void main(String[] args) {
        SpringApplication.run(AuthExampleApplication.class, args);
    }

    @GetMapping("/auth/check")
    public Map<String, Object> check(HttpServletRequest request) {
        // A LinkedHashMap keeps the response fields in the order they are put.
        Map<String, Object> answer = new LinkedHashMap<>();
        String ip = HttpServletRequestUtils.getIpAddress(request);
        answer.put("ip", ip);
        // The match is on exact strings, so the address must be listed in the same form that
        // getIpAddress returns.
        answer.put("whiteListed", authWhiteListManager.getAuthWhiteLists().contains(ip));
        answer.put("sign", HttpServletRequestUtils.getSign(request));
        answer.put("token", HttpServletRequestUtils.getToken(request));
        String applicationId = HttpServletRequestUtils.getApplicationId(request);
        answer.put("applicationId", applicationId);
        String staffId = HttpServletRequestUtils.getStaffId(request);
        // A staff id sent with the request wins. The mapping is consulted only when none is sent,
        // and it gives null for an unknown application id.
        answer.put("staffId", staffId != null ? staffId : ospUspaStaffIdMappingManager.getStaffId(applicationId));

        String sessionId = HttpServletRequestUtils.getSessionId(request);
        Session session = HttpServletRequestUtils.getSession(request);
        // Redis is read only when no session is bound yet and a session id was sent, so a request
        // that already has a bound session skips the lookup.
        if (session == null && StringUtils.isNotEmpty(sessionId)) {
            String userInfo = stringRedisAuthTemplate.opsForValue().get(sessionId);
            SessionContext sessionContext = HttpServletRequestUtils.resolveSessionContext(JSONObject.parseObject(userInfo));
            // User info without a STAFF_ID yields no context, as HttpServletRequestUtilsTest
            // shows. In that case no session is created, and operatorId and organizationId come
            // back null.
            if (sessionContext != null) {
                session = SessionManager.getInstance().createSession(sessionId, sessionContext);
                HttpServletRequestUtils.setSession(session, request);
            }
        }
        answer.put("sessionId", sessionId);
        answer.put("operatorId", session == null ? null : session.getSessionContext().getOperatorId());
        answer.put("organizationId", session == null ? null : session.getSessionContext().getOrganizationId());
        return answer;
    }
}
