/*
 * Builds the Redis connection factories and templates used for auth data, choosing between a
 * cluster connection and a single-node pooled connection. Properties under spring.redis.auth are
 * bound onto the pool config and the standalone factory. Cluster nodes and the password come from
 * RedisAuthClusterProperties. Both templates use the cluster factory only when the node list is
 * non-null and non-empty, and the standalone factory otherwise. Because the class is a full
 * @Configuration, calls between these @Bean methods return the container's singleton beans rather
 * than new instances.
 */
package com.ai.bss.iot.auth.redis;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

@Configuration
public class RedisAuthConfig {
    private static final Logger log = LoggerFactory.getLogger(RedisAuthConfig.class);

    private static final String SPRING_REDIS_AUTH = "spring.redis.auth";
    @Autowired
    RedisAuthClusterProperties redisAuthClusterProperties;

    @Bean
    public RedisConnectionFactory getRedisAuthClusterConnectionFactory() {
        // With no nodes configured this bean is still created, as a factory with Spring Data Redis
        // defaults; in that case the templates do not use it.
        if (redisAuthClusterProperties.getNodes() == null) {
            return new JedisConnectionFactory();
        } else {

            JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory(new RedisClusterConfiguration(redisAuthClusterProperties.getNodes()));
            // The password is applied only to the cluster factory; the standalone factory gets its
            // settings from the spring.redis.auth binding instead.
            jedisConnectionFactory.setPassword(redisAuthClusterProperties.getPassword());
            return jedisConnectionFactory;
        }
    }

    /**
     * After creation the returned pool config has spring.redis.auth.* properties, such as pool
     * sizes, bound onto its setters.
     */
    @Bean
    @ConfigurationProperties(prefix = SPRING_REDIS_AUTH)
    public JedisPoolConfig getRedisAuthConfig() {
        return new JedisPoolConfig();
    }

    @Bean
    @ConfigurationProperties(prefix = SPRING_REDIS_AUTH)
    public JedisConnectionFactory getRedisAuthConnectionFactory() {
        JedisConnectionFactory factory = new JedisConnectionFactory();
        // This call goes through the configuration proxy, so the factory gets the bound pool
        // config bean rather than an unconfigured one.
        factory.setPoolConfig(getRedisAuthConfig());
        return factory;
    }


    @Bean(name = "redisAuthTemplate")
    public RedisTemplate<String, String> getRedisAuthTemplate() {
        RedisTemplate<String, String> template = new RedisTemplate<>();
        if (redisAuthClusterProperties.nodes != null && !redisAuthClusterProperties.nodes.isEmpty()) {
            template.setConnectionFactory(getRedisAuthClusterConnectionFactory());
        } else {
            template.setConnectionFactory(getRedisAuthConnectionFactory());
        }
        // Only keys get a string serializer here; values keep the template's default serializer
        // because none is set.
        template.setKeySerializer(new StringRedisSerializer());
        return template;
    }


    @Bean(name = "stringRedisAuthTemplate")
    public StringRedisTemplate stringRedisAuthTemplate() {
        StringRedisTemplate template = new StringRedisTemplate();
        template.setConnectionFactory(new JedisConnectionFactory());

        if (redisAuthClusterProperties.nodes != null && !redisAuthClusterProperties.nodes.isEmpty()) {
            template.setConnectionFactory(getRedisAuthClusterConnectionFactory());
        } else {
            template.setConnectionFactory(getRedisAuthConnectionFactory());
        }

        template.setKeySerializer(new StringRedisSerializer());
        return template;
    }
    private void setSerializer(RedisTemplate<String, String> template) {
        @SuppressWarnings({"rawtypes", "unchecked"})
        Jackson2JsonRedisSerializer jackson2JsonRedisSerializer = new Jackson2JsonRedisSerializer(Object.class);
        ObjectMapper om = new ObjectMapper();
        om.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
        om.enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL);
        jackson2JsonRedisSerializer.setObjectMapper(om);
        template.setKeySerializer(template.getStringSerializer());

        template.setValueSerializer(jackson2JsonRedisSerializer);
        template.setHashValueSerializer(jackson2JsonRedisSerializer);
    }
}
