/*
 * Reply to a points exchange: the status, message and data from BackValue plus an exchange code
 * and an order code, both kept as strings.
 */
package com.cynolio.wisdomliftcircle.object;

public class ExchangeIntegral extends BackValue {
    private String exchangeCode;
    private String orderCode;

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
