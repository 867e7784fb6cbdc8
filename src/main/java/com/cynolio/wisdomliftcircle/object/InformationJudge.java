/*
 * Holds only the int messageType read from a push message. PushMessageReceiver opens a screen for
 * values 1 to 4 and ignores any other value, including the default 0.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class InformationJudge implements Serializable {
    private int messageType;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
