/*
 * Serializable holder for a single store id string, with its setter and getter.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class StoreThree implements Serializable {
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }
}
