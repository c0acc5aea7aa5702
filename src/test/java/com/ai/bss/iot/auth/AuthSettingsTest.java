/*
 * Checks that, with table loading left off, the white list and the staff id mappings come from
 * configuration. Also checks that both Redis templates store a value and return it.
 */
package com.ai.bss.iot.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bss.iot.auth.osp.OspUspaStaffIdMappingManager;
import com.ai.bss.iot.auth.white.list.AuthWhiteListManager;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest
class AuthSettingsTest {

    @Autowired
    AuthWhiteListManager authWhiteListManager;

    @Autowired
    OspUspaStaffIdMappingManager ospUspaStaffIdMappingManager;

    /**
     * A StringRedisTemplate is also a RedisTemplate<String, String>. When several beans match,
     * Spring picks the one named like this field, so renaming the field can change which template
     * is injected.
     */
    @Autowired
    RedisTemplate<String, String> redisAuthTemplate;

    @Autowired
    StringRedisTemplate stringRedisAuthTemplate;

    @Test
    void whiteListAndStaffIdsComeFromSettings() {
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), authWhiteListManager.getAuthWhiteLists());
        assertEquals("staff1", ospUspaStaffIdMappingManager.getStaffId("app1"));
        assertEquals("staff2", ospUspaStaffIdMappingManager.getStaffId("app2"));
        // An application id with no mapping gives null rather than an error.
        assertNull(ospUspaStaffIdMappingManager.getStaffId("unknown"));
    }

    @Test
    void templatesWriteAndReadOnOneRedis() {
        redisAuthTemplate.opsForValue().set("auth-test-key", "value");
        assertEquals("value", redisAuthTemplate.opsForValue().get("auth-test-key"));
        stringRedisAuthTemplate.opsForValue().set("auth-test-string-key", "string value");
        assertEquals("string value", stringRedisAuthTemplate.opsForValue().get("auth-test-string-key"));
    }
}
