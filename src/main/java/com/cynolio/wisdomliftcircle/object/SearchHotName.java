/*
 * Serializable pair of a goods name and an image string, each with a setter and getter.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class SearchHotName implements Serializable {
    private String goodsName;
    private String image;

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
}
