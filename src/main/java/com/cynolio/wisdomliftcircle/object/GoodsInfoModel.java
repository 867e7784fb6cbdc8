/*
 * A serializable record of one goods item: images, prices, store id, unit and collection values.
 * All of them are Strings assigned straight through the accessors. Nothing is parsed or checked,
 * so a field that was never set reads as null.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class GoodsInfoModel implements Serializable {
    String bigImage;
    String goodsId;
    /**
     * currentPrice and oldPrice are text, so any price comparison or arithmetic has to parse them
     * first.
     */
    String currentPrice;
    String goodsName;
    /**
     * The store appears here only as its storeId string; the class holds no store object.
     */
    String storeId;
    String introduction;
    String oldPrice;
    /**
     * collectedNum is a String, not a number, so counting up or down means parsing and
     * re-formatting it outside this class.
     */
    String collectedNum;
    /**
     * collectedStatus is independent of collectedNum; setting one leaves the other unchanged.
     */
    String collectedStatus;
    String unit;

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getCollectedNum() {
        return collectedNum;
    }

    public void setCollectedNum(String collectedNum) {
        this.collectedNum = collectedNum;
    }

    public String getCollectedStatus() {
        return collectedStatus;
    }

    public void setCollectedStatus(String collectedStatus) {
        this.collectedStatus = collectedStatus;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
