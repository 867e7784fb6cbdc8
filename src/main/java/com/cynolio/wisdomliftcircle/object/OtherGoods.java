/*
 * A HotDeal subclass that adds a storeId and keeps goodsName in its own overriding field.
 */
package com.cynolio.wisdomliftcircle.object;

public class OtherGoods extends HotDeal {
    String goodsName;
    String storeId;

    /**
     * By dynamic dispatch, calls to these accessors made through a HotDeal type use this class's
     * goodsName field.
     */
    @Override
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public String getGoodsName() {
        return goodsName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }
}
