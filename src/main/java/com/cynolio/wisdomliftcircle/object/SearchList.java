/*
 * Search result item: everything HotDistance holds, plus a store id and a store name, both as
 * Strings.
 */
package com.cynolio.wisdomliftcircle.object;

public class SearchList extends HotDistance {
    private String storeId;
    private String storeName;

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
}
