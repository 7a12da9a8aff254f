/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.model.log.audit.enums;

public enum OpMode {
    AUTO;

    public String getCode() {
        return name();
    }
}
