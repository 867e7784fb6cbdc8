/*
 * Recommendation entry holding a store id, a goods id, a web URL, an int linkType and an image
 * string. linkType is the only int field, and this class does not interpret its values. The class
 * is Serializable, so entries can be passed in Intents.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class Recommend implements Serializable {
    private String storeId;
    private String goodsId;
    private int linkType;
    private String webUrl;
    private String shufflingImage;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setShufflingImage(String shufflingImage) {
        this.shufflingImage = shufflingImage;
    }

    public String getShufflingImage() {
        return shufflingImage;
    }
}
