/*
 * A serializable recommended-store record. It carries every StoreDe field plus bigImage, a
 * distance, delivery range, phone and price, a view count and a service string. It does not extend
 * StoreDe, so it cannot be passed where a StoreDe is expected, even though it holds the same
 * values. Every accessor assigns or returns its String field unchanged.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class StoreDetailRecommend implements Serializable {
    /**
     * Fields default to null, so any value that was never set reads as null.
     */
    String address;
    String bigImage;
    String businessScope;
    String introduction;
    /**
     * preferNum and preferStatus are independent strings, as they are in StoreDe.
     */
    String preferNum;
    String preferStatus;
    /**
     * The accessors are setsDistance and getsDistance, which keep the lowercase s of the field
     * name.
     */
    String sDistance;
    /**
     * sendKm, sendPhone and sendPrice are plain strings; no range or price check happens here.
     */
    String sendKm;
    String sendPhone;
    String sendPrice;
    String storeId;
    String storeImage;
    String storeName;
    /**
     * views is text, so the count must be parsed before any arithmetic.
     */
    String views;
    String service;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setPreferNum(String preferNum) {
        this.preferNum = preferNum;
    }

    public String getPreferNum() {
        return preferNum;
    }

    public void setPreferStatus(String preferStatus) {
        this.preferStatus = preferStatus;
    }

    public String getPreferStatus() {
        return preferStatus;
    }

    public void setsDistance(String sDistance) {
        this.sDistance = sDistance;
    }

    public String getsDistance() {
        return sDistance;
    }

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

    public void setViews(String views) {
        this.views = views;
    }

    public String getViews() {
        return views;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
