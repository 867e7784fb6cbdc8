/*
 * Goods record listed together with its store: id, name, image, current and old price, unit,
 * introduction, distance, and store id and name, all as Strings. StoreDetailRecommendGood extends
 * it without adding fields, so both share these accessors. It is Serializable, so items can be
 * passed in Intents or Bundles.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class RecommendGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String image;
    private String currentPrice;
    private String oldPrice;
    private String unit;
    private String introduction;
    /**
     * Distance is text as received, so sorting by distance needs parsing first.
     */
    private String gDistance;
    private String storeId;
    private String storeName;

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

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * The accessors keep the field's lowercase g. JavaBeans introspection derives the property
     * gDistance from getgDistance, whereas getGDistance would give GDistance.
     */
    public void setgDistance(String gDistance) {
        this.gDistance = gDistance;
    }

    public String getgDistance() {
        return gDistance;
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
}
