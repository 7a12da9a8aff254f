/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.init.context;

public class ContextParam {
    private Integer userId;
    private String userType;
    private String operator;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOperator() {
        return operator;
    }
}
