/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.model.session;

import org.soul.commons.init.context.ContextParam;

/**
 * 没有站点可分区：每个上下文(有无用户)都是空前缀，登录前后的会话都能读到
 */
public class RedisSessionPrefix {
    private final String prefix;

    public RedisSessionPrefix(ContextParam contextParam) {
        prefix = "";
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RedisSessionPrefix && prefix.equals(((RedisSessionPrefix) o).prefix);
    }

    @Override
    public int hashCode() {
        return prefix.hashCode();
    }
}
