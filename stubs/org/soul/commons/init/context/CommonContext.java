/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.init.context;

public class CommonContext {
    private static final ThreadLocal<ContextParam> params = new ThreadLocal<ContextParam>();

    public static void set(ContextParam contextParam) {
        params.set(contextParam);
    }

    public static ContextParam get() {
        return params.get();
    }
}
