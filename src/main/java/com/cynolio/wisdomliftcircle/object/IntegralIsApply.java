/*
 * A serializable result that holds a code, an exchangeCode and an int exchangeStatus.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class IntegralIsApply implements Serializable {
    String code;
    String exchangeCode;
    /**
     * An int, so it reads 0 until set, and an unset status cannot be told apart from a stored 0.
     */
    int exchangeStatus;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }
}
