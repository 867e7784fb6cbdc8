/*
 * A serializable store record with address, id, name, introduction, business scope, image and a
 * prefer count and status, all Strings. AttentionStore extends it to add a bigImage, so both types
 * share these accessors.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class StoreDe implements Serializable {
    /**
     * The fields are package-private, so subclasses in this package, such as AttentionStore, can
     * also use them directly.
     */
    String address;
    String storeId;
    /**
     * preferStatus and preferNum are separate strings; changing the status does not adjust the
     * count.
     */
    String preferStatus;
    /**
     * preferNum is text, so incrementing it means parsing and re-formatting it outside this class.
     */
    String preferNum;
    String storeName;
    String introduction;
    String businessScope;
    String storeImage;
    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreImage() {
        return storeImage;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getPreferNum() {
        return preferNum;
    }

    public void setPreferNum(String preferNum) {
        this.preferNum = preferNum;
    }

    public void setPreferStatus(String preferStatus) {
        this.preferStatus = preferStatus;
    }

    public String getPreferStatus() {
        return preferStatus;
    }
}
