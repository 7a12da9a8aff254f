/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.lang;

public class ArrayTool {

    public static boolean isNotEmpty(byte[] array) {
        return array != null && array.length > 0;
    }
}
