/*
 * A serializable nearby-store record with the same store fields as StoreDetailRecommend except
 * views and service, all held as Strings. It extends nothing, so it is a separate type from
 * StoreDe, StoreInfoModel and StoreDetailRecommend despite the overlap.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class StoreNear implements Serializable {
    String storeId;
    String storeImage;
    /**
     * bigImage sits beside storeImage; the two are set independently.
     */
    String bigImage;
    String storeName;
    String businessScope;
    /**
     * Spelled sdistance with a lowercase d and reached through setSdistance and getSdistance,
     * unlike sDistance in StoreInfoModel and StoreDetailRecommend, so copying between them by name
     * will not match this field.
     */
    String sdistance;
    /**
     * preferNum and preferStatus are separate strings; neither is updated when the other changes.
     */
    String preferNum;
    String introduction;
    String preferStatus;
    String address;
    /**
     * sendKm, sendPhone and sendPrice are unchecked text and stay null until set.
     */
    String sendKm;
    String sendPhone;
    String sendPrice;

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

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getBigImage() {
        return bigImage;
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

    public void setSdistance(String sdistance) {
        this.sdistance = sdistance;
    }

    public String getSdistance() {
        return sdistance;
    }

    public void setPreferNum(String preferNum) {
        this.preferNum = preferNum;
    }

    public String getPreferNum() {
        return preferNum;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setPreferStatus(String preferStatus) {
        this.preferStatus = preferStatus;
    }

    public String getPreferStatus() {
        return preferStatus;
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
