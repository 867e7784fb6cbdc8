/*
 * A serializable store summary that GoodsDetailModel lists beside GoodsInfoModel: id, image, name,
 * business scope, distance, address and delivery range, phone and price, all Strings.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class StoreInfoModel implements Serializable {
    String storeId;
    String storeImage;
    String storeName;
    String businessScope;
    /**
     * The distance field is sDistance, reached through setsDistance and getsDistance; StoreNear
     * names its field sdistance instead, so a mapper matching by field name treats them as
     * different keys.
     */
    String sDistance;
    String address;
    /**
     * The delivery values are text with no checks; sendKm and sendPrice must be parsed before they
     * are compared or added.
     */
    String sendKm;
    String sendPhone;
    String sendPrice;

    /**
     * Each setter stores its argument as given, so null or empty strings pass through unchanged.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setsDistance(String sDistance) {
        this.sDistance = sDistance;
    }

    public String getsDistance() {
        return sDistance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setSendKm(String sendKm) {
        this.sendKm = sendKm;
    }

    public String getSendKm() {
        return sendKm;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getSendPrice() {
        return sendPrice;
    }
}
