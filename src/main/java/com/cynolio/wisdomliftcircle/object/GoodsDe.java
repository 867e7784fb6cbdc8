/*
 * Goods detail record: all the goods fields of HotDeal plus the owning store's id, image and name,
 * and the item's collection count and status. Every field is a String, including the count, so no
 * numeric handling happens here. It is Serializable through HotDeal.
 */
package com.cynolio.wisdomliftcircle.object;

public class GoodsDe extends HotDeal {
    private String storeId;
    private String storeImg;
    private String storeName;
    private String collectedNum;
    private String collectedStatus;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setCollectedNum(String collectedNum) {
        this.collectedNum = collectedNum;
    }

    public String getCollectedNum() {
        return collectedNum;
    }

    public void setCollectedStatus(String collectedStatus) {
        this.collectedStatus = collectedStatus;
    }

    public String getCollectedStatus() {
        return collectedStatus;
    }
}
