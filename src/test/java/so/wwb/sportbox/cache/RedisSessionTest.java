/*
 * Tests RedisSession against a live Redis server at the example's host and port. Each test gets a
 * random key prefix, so no test sees another test's keys. Each also gets a blank
 * SportContextParam, so sessions are anonymous unless login() installs a player. A separate raw
 * Jedis client reads TTLs and key sets that RedisSession does not expose.
 */
package so.wwb.sportbox.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import redis.clients.jedis.Jedis;

import so.wwb.sportbox.context.SportCommonContext;
import so.wwb.sportbox.context.SportContextParam;
import so.wwb.sportbox.session.Session;

public class RedisSessionTest {
    private final Jedis jedis = new Jedis(RedisSessionExample.HOST, RedisSessionExample.PORT);
    private String preFix;
    private RedisSession redisSession;

    @Before
    public void setUp() {
        // The context is thread-local, so it is reset here to keep a user set by an earlier test
        // on this thread out of this one.
        SportCommonContext.set(new SportContextParam());
        preFix = "sportbox-test-" + UUID.randomUUID();
        redisSession = RedisSessionExample.redisSession(preFix);
    }

    @After
    public void tearDown() {
        jedis.close();
    }

    private static Session session(String id) {
        Session session = new Session();
        session.setId(id);
        return session;
    }

    private void login(Integer userId) {
        SportContextParam contextParam = new SportContextParam();
        contextParam.setUserType("player");
        contextParam.setUserId(userId);
        SportCommonContext.set(contextParam);
    }

    @Test
    public void updateStoresJsonOrSerializedForTheTimeOut() {
        redisSession.update(session("a"));
        redisSession.update("list", new ArrayList<String>(Collections.singletonList("x")));
        assertEquals("JSON_{\"id\":\"a\"}", redisSession.get("a"));
        assertTrue(((String) redisSession.get("list")).startsWith("Serializable_"));
        // The key is prefix:id. The lower bound of 1700 seconds, against the 1800 that 30 minutes
        // gives, leaves slack for the time passed since the write.
        long ttl = jedis.ttl(preFix + ":a");
        assertTrue(ttl > 1700 && ttl <= 1800);
    }

    @Test
    public void updateWithoutSessionIdKeyOrObjectStoresNothing() {
        redisSession.update(null);
        redisSession.update(new Session());
        redisSession.update(null, "x");
        redisSession.update("k", null);
        // The pattern prefix* matches every key this RedisSession could write, so an empty set
        // means none of the four calls stored anything.
        assertTrue(jedis.keys(preFix + "*").isEmpty());
    }

    @Test
    public void activeSessionsAreTheStoredSessionsOnly() {
        redisSession.update(session("a"));
        redisSession.update("list", new ArrayList<String>(Collections.singletonList("x")));
        Collection<Session> sessions = redisSession.getActiveSessions();
        // The list entry does not count; only values stored as Sessions come back from
        // getActiveSessions.
        assertEquals(1, sessions.size());
        assertEquals("a", sessions.iterator().next().getId());
    }

    @Test
    public void createWithoutUserGivesAFiveMinuteSessionReadBackByItsNewId() {
        Session session = session("old");
        redisSession.update(session);
        Serializable id = redisSession.doCreate(session);
        // The parse throws, failing the test, unless the new id is plain UUID text, which it is
        // when no user is in the context.
        UUID.fromString((String) id);
        assertNull(redisSession.get("old"));
        Session read = redisSession.doReadSession(id);
        assertEquals(id, read.getId());
        // An anonymous session gets 5 × 60 × 1000 = 300,000 ms instead of the 30-minute timeout
        // configured on RedisSession.
        assertEquals(Long.valueOf(5 * 60 * 1000L), read.getTimeOut());
        assertNull(redisSession.doReadSession(null));
    }

    @Test
    public void createForAUserKicksOutItsOlderSessions() {
        login(7);
        Serializable first = redisSession.doCreate(new Session());
        Serializable second = redisSession.doCreate(new Session());
        // For a logged-in user the id begins with the user type, the user id and a comma, here
        // player,7,.
        assertTrue(((String) second).startsWith("player,7,"));
        // 被踢出的会话保留60秒供前端显示
        assertTrue(jedis.ttl(preFix + ":" + first) <= 60);
        assertTrue(jedis.ttl(preFix + ":" + second) > 60);
        assertEquals(first, redisSession.doReadSession(first).getId());
    }

    @Test
    public void listsSessionsByUserTypeAndUser() {
        login(7);
        Serializable id = redisSession.doCreate(new Session());
        login(8);
        redisSession.doCreate(new Session());
        assertEquals(2, redisSession.getUserTypeActiveSessions("player").size());
        // Lookups by user return full Redis keys, prefix included, and the overload without a user
        // type finds the same key.
        assertEquals(Collections.singleton(preFix + ":" + id), redisSession.getUserActiveSessions("player", 7));
        assertEquals(Collections.singleton(preFix + ":" + id), redisSession.getUserActiveSessions(7));
    }

    @Test
    public void deletesASessionAndAUsersSessions() {
        redisSession.update(session("a"));
        redisSession.delete(session("a"));
        assertNull(redisSession.get("a"));
        login(7);
        Serializable id = redisSession.doCreate(new Session());
        login(8);
        Serializable other = redisSession.doCreate(new Session());
        // Only user 7's session is removed; user 8's stays readable.
        redisSession.deleteUserSesssion(7);
        assertNull(redisSession.doReadSession(id));
        assertEquals(other, redisSession.doReadSession(other).getId());
    }
}
