/*
 * Stores user sessions and other serializable values in Redis through a JedisClientProxy, under
 * keys built from the configured sessionKeyPreFix plus a prefix derived from the current
 * CommonContext. serialize writes each value as text, tagged either as Base64 Java serialization
 * or as JSON, and getSessionByKey reverses that tagging when reading. For logged-in users, session
 * ids start with "userType,userId,", so that user's other sessions can be found by key pattern and
 * kicked out when a new one is created. Time-outs are held in milliseconds and divided by 1000 on
 * each write to give the Redis expiry in seconds.
 */
package so.wwb.sportbox.cache;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.soul.commons.cache.CacheKey;
import org.soul.commons.cache.jedis.proxy.JedisClientProxy;
import org.soul.commons.data.json.JsonTool;
import org.soul.commons.init.context.CommonContext;
import org.soul.commons.init.context.ContextParam;
import org.soul.commons.lang.ArrayTool;
import org.soul.commons.lang.SerializationTool;
import org.soul.commons.lang.string.EncodeTool;
import org.soul.commons.log.Log;
import org.soul.commons.log.LogFactory;
import org.soul.model.log.audit.enums.OpMode;
import org.soul.model.session.RedisSessionPrefix;

import redis.clients.util.SafeEncoder;

import so.wwb.sportbox.session.Session;

/**
 * redis缓存
 */
public class RedisSession {

    private static final Log LOG = LogFactory.getLog(RedisSession.class);

    static String SERIALIZABLE_FLAG = "Serializable_";
    static String JSON_FLAG = "JSON_";
    /**
     * Time-out in milliseconds used by saveSession(key, value); for example 1800000 becomes a
     * 1800-second expiry in setex.
     */
    private Integer timeOut;
    /**
     * Each prefix built by genPrefix is added here.
     */
    private Set<RedisSessionPrefix> sessionPrefixes = new HashSet<RedisSessionPrefix>();
    private JedisClientProxy jedisClientProxy;
    /**
     * Leading part of every key; getActiveSessions scans with this value alone, while the other
     * lookups add the context prefix from genPrefix.
     */
    private String sessionKeyPreFix;

    public Integer getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }

    public JedisClientProxy getJedisClientProxy() {
        return jedisClientProxy;
    }

    public void setJedisClientProxy(JedisClientProxy jedisClientProxy) {
        this.jedisClientProxy = jedisClientProxy;
    }

    public String getSessionKeyPreFix() {
        return sessionKeyPreFix;
    }

    public void setSessionKeyPreFix(String sessionKeyPreFix) {
        this.sessionKeyPreFix = sessionKeyPreFix;
    }

    /**
     * Rewrites the session under the key derived from its id, which also restarts its expiry at
     * the configured time-out.
     */
    public void update(Session session) {
        if (session == null || session.getId() == null) {
            LOG.error("factory or factory id is null");
            return;
        } // TODO 判断是否超时
        String key = getStringKey(session.getId());
        saveSession(key, session);
    }

    /**
     * Callers pass the bare key; it is run through getStringKey so it lands in the same
     * context-prefixed space as sessions.
     */
    public void update(String key, Serializable obj) {
        if (key == null || obj == null) {
            LOG.error("key 或 系列化对象为空");
            return;
        } // TODO 判断是否超时
        key = getStringKey(key);
        saveSession(key, obj);
    }

    private void saveSession(String key, Serializable value) {
        saveSession(key, value, getTimeOut());
    }

    /**
     * 序列化对象
     *
     * @param value
     * @return
     */
    public static String serialize(Object value) {
        // Null is stored as an empty string, which getSessionByKey reads back as no session
        // because the byte array is empty.
        if (value == null) {
            return "";
        }

        // Lists and arrays are cast to Serializable, Java-serialized and Base64 encoded behind
        // SERIALIZABLE_FLAG; every other value goes to JSON.
        if (value instanceof List || value.getClass().isArray()) { // 如果是数组或集合类型，用二进制序列化方法
            byte[] bytes = SerializationTool.serialize((Serializable) value);
            return SERIALIZABLE_FLAG + EncodeTool.encodeBase64(bytes);
        }
        String res = null;

        // fastjson is tried first, and JsonTool only when it throws.
        try {
            res = JSON.toJSONString(value);
        } catch (Exception e) {
            res = JsonTool.toJson(value);
        }

        return JSON_FLAG + res;
    }

    private void saveSession(String key, Serializable value, Integer timeOut) {
        String values = serialize(value);
        // setex stores the value and its expiry in one call; the time-out is integer-divided from
        // milliseconds to seconds.
        getJedisClientProxy().setex(SafeEncoder.encode(key), timeOut / 1000,
                values.getBytes());
    }

    public Serializable get(String key) {
        key = getStringKey(key);
        return getJedisClientProxy().get(key);
    }

    public void delete(Session session) {
        if (session == null || session.getId() == null) {
            LOG.error("factory or factory id is null");
            return;
        }
        getJedisClientProxy().del(getStringKey(session.getId()));
    }

    /**
     * The user type in the pattern is "*", so keys matching "*,userId,*" under the current prefix
     * are deleted, whatever the user type.
     */
    public void deleteUserSesssion(Integer userId) {
        if (userId == null) {
            LOG.error("UserId is null");
            return;
        }
        Set<String> keys = getUserActiveSessions(userId);
        if (keys != null && keys.size() > 0) {

            for (String key : keys) {
                getJedisClientProxy().del(key);
            }
        }
    }

    /**
     * The session is stored under its new key before the key for the old id is removed.
     */
    protected void assignSessionId(Session session, Serializable sessionId) {
        Serializable oldId = session.getId();
        session.setId(sessionId);
        String key = getStringKey(session.getId());
        saveSession(key, session);
        // 清理旧的session
        getJedisClientProxy().del(getStringKey(oldId));
    }

    /**
     * getActiveSessions:(获取所有session). <br/>
     */
    public Collection<Session> getActiveSessions() {
        // Keys that do not decode to a Session are skipped, and duplicates collapse in the set.
        Set<Session> sessions = new HashSet<Session>();
        addToSessions(sessions, SafeEncoder.encode(getSessionKeyPreFix() + "*"));
        return sessions;
    }

    public List<String> getUserTypeActiveSessions(String userType) {
        List<String> sessions = new ArrayList<String>();
        // 只能获取对象中匹配的
        Set<String> keys = getActiveSessionKeys(userType + ",");
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                // Drops the context prefix plus the one separator character between prefix and id,
                // leaving e.g. "type,12,abc"; only ids with exactly three comma parts are kept.
                String keyStr = key.substring(genPrefix().length() + 1);
                String[] parts = keyStr.split(",");
                if (parts.length == 3) {
                    sessions.add(keyStr);
                }
            }
        }
        return sessions;
    }

    public Set<String> getUserActiveSessions(String userType, Integer userId) {
        return getActiveSessionKeys(userType + "," + userId + ",");
    }

    public Set<String> getUserActiveSessions(Integer userId) {
        return getUserActiveSessions("*", userId);
    }

    /**
     * Runs a Redis KEYS match on the context prefix joined by CacheKey to the given pattern plus
     * "*".
     */
    private Set<String> getActiveSessionKeys(String pattern) {
        return getJedisClientProxy().keys(
                SafeEncoder.encode(CacheKey.getCacheKey(genPrefix(),
                        pattern + "*")));
    }

    private void addToSessions(Set<Session> sessions, byte[] pattern) {
        Set<String> keys = getJedisClientProxy().keys(pattern);
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                Session s = getSessionByKey(key);
                if (s != null) {
                    sessions.add(s);
                }
            }
        }
    }

    protected Serializable doCreate(Session session) {
        // Without a logged-in user the id is the bare UUID and the session object's own time-out
        // is set to five minutes.
        Serializable sessionId = UUID.randomUUID().toString();
        // 如果当前session已经有登入用户，把注销之前其他的session下线
        ContextParam contextParam = CommonContext.get();
        if (contextParam == null || contextParam.getUserId() == null) {
            session.setTimeOut(5 * 60 * 1000L);//超时间设置为5分钟
        } else {
            // For user type "a" and user id 12 this gives "a,12," and an id of "a,12," followed by
            // the UUID.
            String userPreFix = MessageFormat.format("{0},{1},",
                    contextParam.getUserType().toString(),
                    contextParam.getUserId().toString());
            sessionId = MessageFormat.format("{0}{1}", userPreFix, sessionId);
            //把其他的session从内存中冲走
            Set<String> keys = getActiveSessionKeys(userPreFix);
            // The new key has not been written yet, and the endsWith check keeps it out of the
            // kick-out in any case.
            for (String key : keys) {
                if (!key.endsWith(sessionId.toString())) {
                    kickOutSession(key, OpMode.AUTO, "创建新的会话");
                }
            }
        }
        // 获取会话ID
        assignSessionId(session, sessionId);
        String key = getStringKey(session.getId());
        saveSession(key, session);
        LOG.debug("创建session:{0}", key);
        return sessionId;
    }

    /**
     * Does not delete the key: the session is rewritten under the same key with 60 * 1000 ms, i.e.
     * a 60-second expiry, so it stays readable briefly and then disappears; opMode must not be
     * null because its code is logged.
     */
    public void kickOutSession(String key, OpMode opMode, String opSource) {
        ContextParam contextParam = CommonContext.get();
        // 获取被踢出的用户信息，存入redis,供缓存中显示
        Session sessiontemp = getSessionByKey(key);
        if (sessiontemp != null) {
            contextParam.getOperator();
            // 用户详细信息缓存60秒提供前端显示
            saveSession(key, sessiontemp, 60 * 1000);
            LOG.debug("踢出用户会话:{0},提出类型:{1},解绑来源:{2}", key, opMode.getCode(),
                    opSource);
        }
    }

    protected Session doReadSession(Serializable sessionId) {
        if (sessionId == null) {
            LOG.error("sessionId id is null:" + sessionId);
            return null;
        }

        // 取会话
        return getSessionByKey(getStringKey(sessionId));
    }

    /**
     * The stored prefix picks the decoder; JSON parse errors are logged and give null, as do
     * values with neither prefix or ones that decode to something other than a Session.
     */
    public Session getSessionByKey(String fullKey) {
        Session session = null;
        byte[] arr = getJedisClientProxy().get(SafeEncoder.encode(fullKey));
        if (ArrayTool.isNotEmpty(arr)) {
            String v = new String(arr);
            Object o = null;
            if (v.startsWith(SERIALIZABLE_FLAG)) {

                v = v.replaceFirst(SERIALIZABLE_FLAG, "");
                o = SerializationTool.deserialize(EncodeTool.decodeBase64(v));
            } else if (v.startsWith(JSON_FLAG)) {
                v = v.replaceFirst(JSON_FLAG, "");
                LOG.debug("v:{0}", v);
                try {
                    o = JsonTool.fromJson(v, Session.class);
                } catch (Exception e) {
                    LOG.error(e);
                }
            }
            if (o instanceof Session) {
                session = (Session) o;
            }
        }
        return session;
    }

    /**
     * Built from the current CommonContext on every call, so the same id maps to different keys
     * under different contexts.
     */
    public String genPrefix() {
        ContextParam contextParam = CommonContext.get();
        RedisSessionPrefix redisSessionPrefix = new RedisSessionPrefix(
                contextParam);
        sessionPrefixes.add(redisSessionPrefix);
        return getSessionKeyPreFix() + redisSessionPrefix.getPrefix();
    }

    /**
     * The id must be a String, otherwise the cast throws.
     */
    private String getStringKey(Serializable sessionId) {
        return CacheKey.getCacheKey(genPrefix(), (String) sessionId);
    }

}
