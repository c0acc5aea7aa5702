/*
 * Checks that setting cluster nodes sends both Redis templates through the cluster: each one
 * writes a key and reads the same value back.
 */
package com.ai.bss.iot.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

// the single server's port points nowhere, so only the cluster path can answer
@SpringBootTest(properties = {"spring.redis.auth.cluster.nodes=localhost:7000",
        "spring.redis.auth.cluster.password=auth-cluster", "spring.redis.auth.port=1"})
class RedisAuthClusterTest {

    @Autowired
    RedisTemplate<String, String> redisAuthTemplate;

    @Autowired
    StringRedisTemplate stringRedisAuthTemplate;

    @Test
    void templatesWriteAndReadThroughTheCluster() {
        // This needs a cluster node on localhost:7000 that accepts the configured password.
        // Without one, the calls fail and so does the test.
        redisAuthTemplate.opsForValue().set("auth-cluster-key", "value");
        assertEquals("value", redisAuthTemplate.opsForValue().get("auth-cluster-key"));
        stringRedisAuthTemplate.opsForValue().set("auth-cluster-string-key", "string value");
        assertEquals("string value", stringRedisAuthTemplate.opsForValue().get("auth-cluster-string-key"));
    }
}
