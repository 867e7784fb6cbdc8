/*
 * A serializable holder for one exchangeable goods entry: identifiers, codes, prices, exchange
 * integral, store, image, text and an exchange date window, each kept as a plain String. Every
 * setter assigns its argument directly, with no parsing or checks, so whoever reads numeric or
 * date text must convert it, and any field never set stays null. The fields are package-private,
 * so classes in this package can also read or write them without the accessors.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class ExchangeGoods implements Serializable {
    /**
     * code and exchangeCode are separate strings; nothing here links them or derives one from the
     * other.
     */
    String code;
    String exchangeCode;
    /**
     * Prices are kept as text, so comparing currentPrice with oldPrice needs a conversion first; a
     * null or non-numeric value passes through unchanged.
     */
    String currentPrice;
    String exchangeIntegral;
    /**
     * The accessors keep the field's lowercase g, as in setgDistance and getgDistance.
     */
    String gDistance;
    String goodsId;
    String goodsName;
    String image;
    String introduction;
    String isExchange;
    String oldPrice;
    String storeId;
    String storeName;
    String unit;
    /**
     * The start and end dates are independent strings; the class does not check that either one
     * parses or that the start comes before the end.
     */
    String exchangeStartDate;
    String exchangeEndDate;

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

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setExchangeIntegral(String exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public String getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setgDistance(String gDistance) {
        this.gDistance = gDistance;
    }

    public String getgDistance() {
        return gDistance;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIsExchange(String isExchange) {
        this.isExchange = isExchange;
    }

    public String getIsExchange() {
        return isExchange;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setExchangeEndDate(String exchangeEndDate) {
        this.exchangeEndDate = exchangeEndDate;
    }

    public String getExchangeEndDate() {
        return exchangeEndDate;
    }

    public void setExchangeStartDate(String exchangeStartDate) {
        this.exchangeStartDate = exchangeStartDate;
    }

    public String getExchangeStartDate() {
        return exchangeStartDate;
    }
}
