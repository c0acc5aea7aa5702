/*
 * Binds the auth Redis cluster settings under spring.redis.auth.cluster. Nodes are host:port
 * strings, such as localhost:7000 in RedisAuthClusterTest, and there is a password. Both stay null
 * when unset.
 */
package com.ai.bss.iot.auth.redis;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "spring.redis.auth.cluster")
public class RedisAuthClusterProperties {

    List<String> nodes;

    private String password;

    public List<String> getNodes() {
        return nodes;
    }

    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
