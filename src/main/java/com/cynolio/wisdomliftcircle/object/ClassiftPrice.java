/*
 * A HotDeal subclass that adds a gDistance string and keeps goodsName in a field of its own.
 */
package com.cynolio.wisdomliftcircle.object;

public class ClassiftPrice extends HotDeal {
    String gDistance;
    String goodsName;

    public void setgDistance(String gDistance) {
        this.gDistance = gDistance;
    }

    public String getgDistance() {
        return gDistance;
    }

    /**
     * These override HotDeal's accessors, so calls made through a HotDeal reference also read and
     * write this class's goodsName field.
     */
    @Override
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public String getGoodsName() {
        return goodsName;
    }
}
