/*
 * Mutable holder that pairs a time value with two integer codes, state and status, and offers a
 * full constructor and an empty one.
 */
package app.ads;

public class StatusRecord {
    public int state;
    public int status;
    /**
     * Boxed, so it can be null, and the no-argument constructor leaves it null; code that unboxes
     * getTime() must check for that first.
     */
    public Long time;

    public int getState() {
        return this.state;
    }

    public int getStatus() {
        return this.status;
    }

    public Long getTime() {
        return this.time;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public StatusRecord(Long time, int state, int status) {
        this.time = time;
        this.state = state;
        this.status = status;
    }

    public StatusRecord() {
    }
}
