/*
 * Exposes the request's context parameters, kept in CommonContext and read back as
 * SportContextParam, plus a UserSession held in an InheritableThreadLocal on one shared instance,
 * so threads started afterwards inherit the starting thread's session.
 */
package so.wwb.sportbox.context;

import org.soul.commons.init.context.CommonContext;

public class SportCommonContext {
    public final static String SESSION_KEY = "SESSION_KEY";
    private ThreadLocal<UserSession> sessions = new InheritableThreadLocal<UserSession>();

    private static volatile SportCommonContext self = new SportCommonContext();

    public static void set(SportContextParam contextParam) {
        CommonContext.set(contextParam);
    }

    public static SportContextParam get() {
        return (SportContextParam) CommonContext.get();
    }

    public static <E> UserSession<E> getSession() {
        return self.sessions.get();
    }

    public static void setSession(UserSession userSession) {
        self.sessions.set(userSession);
    }
}
