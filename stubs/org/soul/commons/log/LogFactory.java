/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.log;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Log(clazz);
    }
}
