/*
 * Village record with id, name and distance, all as Strings. VillageNames extends it to add a
 * distance setter with a different name.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class VillageModel implements Serializable {
    private String villageId;
    /**
     * villageName is public, and MainActivity reads it directly; getVillageName returns the same
     * field.
     */
    public String villageName;
    private String distance;

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }
}
