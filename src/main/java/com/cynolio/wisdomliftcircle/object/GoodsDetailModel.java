/*
 * Pairs a list of GoodsInfoModel entries with a list of StoreInfoModel entries in one serializable
 * result.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailModel implements Serializable {
    List<GoodsInfoModel> goodsInfoModels;
    List<StoreInfoModel> storeInfoModels;

    public List<GoodsInfoModel> getGoodsInfoModels() {
        return goodsInfoModels;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter; null is accepted.
     */
    public void setGoodsInfoModels(List<GoodsInfoModel> goodsInfoModels) {
        this.goodsInfoModels = goodsInfoModels;
    }

    public List<StoreInfoModel> getStoreInfoModels() {
        return storeInfoModels;
    }

    public void setStoreInfoModels(List<StoreInfoModel> storeInfoModels) {
        this.storeInfoModels = storeInfoModels;
    }
}
