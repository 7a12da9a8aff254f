/*
 * Serializable session record that holds an id of any Serializable type and a timeout in
 * milliseconds; both fields stay null until set.
 */
package so.wwb.sportbox.session;

import java.io.Serializable;

public class Session implements Serializable {
    private Serializable id;
    //超时时间(毫秒)
    private Long timeOut;

    public Serializable getId() {
        return id;
    }

    public void setId(Serializable id) {
        this.id = id;
    }

    public Long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Long timeOut) {
        this.timeOut = timeOut;
    }
}
