/*
 * Groups a list of GoodsDe entries with a list of OtherGoods entries in one serializable object.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;
import java.util.List;

public class GoodsDetails implements Serializable {
    List<GoodsDe> goodsDetails;
    List<OtherGoods> otherGoods;

    /**
     * Keeps the given list reference itself rather than a copy; either list may be left null.
     */
    public void setGoodsDetails(List<GoodsDe> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public List<GoodsDe> getGoodsDetails() {
        return goodsDetails;
    }

    public void setOtherGoods(List<OtherGoods> otherGoods) {
        this.otherGoods = otherGoods;
    }

    public List<OtherGoods> getOtherGoods() {
        return otherGoods;
    }
}
