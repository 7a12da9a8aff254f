/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.cache.jedis.proxy;

import java.util.HashSet;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.util.SafeEncoder;

public class JedisClientProxy {
    private final JedisPool pool;

    public JedisClientProxy(String host, int port) {
        pool = new JedisPool(host, port);
    }

    public void setex(byte[] key, int seconds, byte[] value) {
        try (Jedis jedis = pool.getResource()) {
            jedis.setex(key, seconds, value);
        }
    }

    public byte[] get(byte[] key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.get(key);
        }
    }

    public String get(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.get(key);
        }
    }

    public Set<String> keys(byte[] pattern) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.keys(SafeEncoder.encode(pattern));
        }
    }

    public void del(String key) {
        try (Jedis jedis = pool.getResource()) {
            jedis.del(key);
        }
    }
}
