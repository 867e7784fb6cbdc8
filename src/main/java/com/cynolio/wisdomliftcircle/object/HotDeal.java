/*
 * Plain goods record with id, image, name, current and old price, introduction and unit, each
 * stored as a String with a setter and getter. It implements Serializable, so it and its subclass
 * GoodsDe can be passed in Intent extras or Bundles.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class HotDeal implements Serializable {
    private String goodsId;
    private String goodsImage;
    private String goodsName;
    /**
     * Prices are kept as text, so parse them before doing any arithmetic.
     */
    private String currentPrice;
    private String oldPrice;
    private String introduction;
    private String unit;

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

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }
}
