/*
 * Joins a list of StoreDe records with a list of OtherStore entries in one serializable object.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;
import java.util.List;

public class StoreDetail implements Serializable {
    List<StoreDe> storeDes;
    List<OtherStore> otherStores;

    /**
     * Keeps the passed list reference, not a copy; null is stored as is.
     */
    public void setStoreDes(List<StoreDe> storeDes) {
        this.storeDes = storeDes;
    }

    public List<StoreDe> getStoreDes() {
        return storeDes;
    }

    public void setOtherStores(List<OtherStore> otherStores) {
        this.otherStores = otherStores;
    }

    public List<OtherStore> getOtherStores() {
        return otherStores;
    }
}
