/*
 * A serializable record of one goods item in a timed promotion: id, promotion flag and order,
 * prices, name, image, remarks, introduction, unit and a start and end date pair. All twelve
 * fields are Strings set straight through the accessors. There is no parsing, no checking and no
 * default other than null.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class PromotionGoodsByTime implements Serializable {
    String goodsId;
    /**
     * isPromotion is text, not a boolean, so any check on it compares strings.
     */
    String isPromotion;
    /**
     * currentPrice and oldPrice hold text, so a discount can only be computed after parsing both.
     */
    String currentPrice;
    String goodsName;
    String goodsImage;
    /**
     * promotionOrder is a String, so sorting on it is lexical unless it is parsed; for example
     * "10" sorts before "9".
     */
    String promotionOrder;
    String promotionRemarks;
    String introduction;
    String oldPrice;
    /**
     * The start and end dates are not checked against each other or against the clock; this class
     * does not decide whether a promotion is current.
     */
    String startPromotionDate;
    String endPromotionDate;
    String unit;

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setEndPromotionDate(String endPromotionDate) {
        this.endPromotionDate = endPromotionDate;
    }

    public String getEndPromotionDate() {
        return endPromotionDate;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setPromotionOrder(String promotionOrder) {
        this.promotionOrder = promotionOrder;
    }

    public String getPromotionOrder() {
        return promotionOrder;
    }

    public void setPromotionRemarks(String promotionRemarks) {
        this.promotionRemarks = promotionRemarks;
    }

    public String getPromotionRemarks() {
        return promotionRemarks;
    }

    public void setStartPromotionDate(String startPromotionDate) {
        this.startPromotionDate = startPromotionDate;
    }

    public String getStartPromotionDate() {
        return startPromotionDate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }
}
