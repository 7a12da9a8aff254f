/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.cache;

public class CacheKey {

    public static String getCacheKey(String... parts) {
        return String.join(":", parts);
    }
}
