/*
 * Runnable demo against the Redis server named by redis.host and redis.port, which default to
 * localhost:6379. It builds a RedisSession, makes player 7 the current user of the thread, creates
 * two sessions, and prints the second one read back as JSON along with that user's session keys.
 */
package so.wwb.sportbox.cache;

import java.io.Serializable;

import org.soul.commons.cache.jedis.proxy.JedisClientProxy;
import org.soul.commons.data.json.JsonTool;

import so.wwb.sportbox.context.SportCommonContext;
import so.wwb.sportbox.context.SportContextParam;
import so.wwb.sportbox.session.Session;

/**
 * 示例：RedisSession 接本机 Redis，为一个用户创建两个会话，读回在线的那个并列出该用户的会话
 */
public class RedisSessionExample {
    static final String HOST = System.getProperty("redis.host", "localhost");
    static final int PORT = Integer.getInteger("redis.port", 6379);

    static RedisSession redisSession(String sessionKeyPreFix) {
        RedisSession redisSession = new RedisSession();
        redisSession.setJedisClientProxy(new JedisClientProxy(HOST, PORT));
        redisSession.setSessionKeyPreFix(sessionKeyPreFix);
        // The timeout is in milliseconds: 30 × 60 × 1000 = 1,800,000, which is 30 minutes and
        // shows in Redis as a TTL of at most 1800 seconds.
        redisSession.setTimeOut(30 * 60 * 1000);
        return redisSession;
    }

    public static void main(String[] args) {
        RedisSession redisSession = redisSession("sportbox-example");
        SportContextParam contextParam = new SportContextParam();
        contextParam.setUserType("player");
        contextParam.setUserId(7);
        SportCommonContext.set(contextParam);

        Serializable first = redisSession.doCreate(new Session());
        System.out.println("first=" + first);
        // The tests show that this second create for the same user cuts the first session's TTL to
        // 60 seconds or less.
        Serializable second = redisSession.doCreate(new Session());
        System.out.println("second=" + second);
        System.out.println("read=" + JsonTool.toJson(redisSession.doReadSession(second)));
        System.out.println("sessions=" + redisSession.getUserActiveSessions("player", 7));
    }
}
