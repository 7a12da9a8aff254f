/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    Log(Class<?> clazz) {
        logger = Logger.getLogger(clazz.getName());
    }

    public void error(Object message) {
        logger.log(Level.SEVERE, String.valueOf(message), message instanceof Throwable ? (Throwable) message : null);
    }

    /** {0} 占位符按 MessageFormat 格式化 */
    public void debug(String pattern, Object... args) {
        logger.log(Level.FINE, pattern, args);
    }
}
