/*
 * Common shape of a server reply: an int status, a message string and an untyped payload. Callers
 * cast getData to the type they expect, as MainActivity does with a List of VillageModel when the
 * status is 1.
 */
package com.cynolio.wisdomliftcircle.object;

public class BackValue {
    private int status;
    private String message;
    private Object data;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
